/*
 * Screen showing the test layout: it only supplies its binding's inflate; BaseActivity does
 * everything else.
 */
package com.cf.dubaji

import android.view.LayoutInflater

import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.databinding.ActivityTestBinding

class TestActivity : BaseActivity<ActivityTestBinding>() {
    override val inflater: (LayoutInflater) -> ActivityTestBinding
        get() = ActivityTestBinding::inflate
}
