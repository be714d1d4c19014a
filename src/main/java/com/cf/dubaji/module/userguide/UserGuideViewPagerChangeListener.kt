/*
 * Pager selection listener for the guide screen; it keeps the screen binding but ignores every
 * selection.
 */
package com.cf.dubaji.module.userguide

import com.cf.dubaji.databinding.FragmentUserguideBinding
import com.cf.dubaji.module.fullscreenviewpager.ViewPagerChangeListener

class UserGuideViewPagerChangeListener(private val binding: FragmentUserguideBinding) : ViewPagerChangeListener {
    override fun onSelected(position: Int) {

    }
}
