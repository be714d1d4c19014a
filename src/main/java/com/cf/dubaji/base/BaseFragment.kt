package com.cf.dubaji.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's fragments: the view is the binding that [inflater] makes in onCreateView.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    /**
     * The binding while the view exists; a fragment may clear it in onDestroyView.
     */
    var _viewBinding: VB? = null

    val viewBinding: VB
        get() = _viewBinding!!

    /**
     * Name of the page in reports; empty where a fragment gives none.
     */
    open val pageName: String
        get() = ""

    /**
     * The activity this fragment is attached to; only valid while attached.
     */
    val fragmentActivity: FragmentActivity
        get() = requireActivity()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _viewBinding = this.inflater(inflater, container, false)
        return viewBinding.root
    }
}
