package com.cf.dubaji.module.fullscreenviewpager

/**
 * Told which page of the full-screen pager became the selected one.
 */
interface ViewPagerChangeListener {
    fun onSelected(position: Int)
}
