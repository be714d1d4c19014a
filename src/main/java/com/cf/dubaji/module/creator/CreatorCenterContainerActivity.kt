/*
 * Activity that inflates the shared fragment-container layout through its binding factory and adds
 * no behaviour of its own.
 */
package com.cf.dubaji.module.creator

import android.view.LayoutInflater
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.databinding.ActivityFragmentContainerBinding

/**
 * creator center fragment container page
 */

class CreatorCenterContainerActivity : BaseActivity<ActivityFragmentContainerBinding>() {

    override val inflater: (LayoutInflater) -> ActivityFragmentContainerBinding
        get() = ActivityFragmentContainerBinding::inflate


}
