/*
 * Shows and hides a full-screen loading overlay inside a parent view group. The first show
 * inflates the layout, adds it to that parent at match-parent size and brings it to the front.
 * Later calls only switch its visibility, so the overlay stays in the first parent it was given.
 */
package com.cf.dubaji.widget.toploading

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cf.dubaji.databinding.CommonTopLoadingBinding

class TopLoading {


    private var binding : CommonTopLoadingBinding? = null

    fun show(parent : ViewGroup){
        if (binding == null){
            binding = CommonTopLoadingBinding.inflate(LayoutInflater.from(parent.context))
            binding!!.run {
                // Swallow touches so views underneath the overlay can't be clicked
                root.setOnClickListener {
                }
                parent.addView(binding!!.root, ViewGroup.LayoutParams(-1,-1))
                root.bringToFront()
            }
        }
        binding?.run {
            root.visibility = View.VISIBLE
        }
    }

    /**
     * Before the first show there is no binding, so this does nothing.
     */
    fun hide(){
        binding?.run {
            root.visibility = View.GONE
        }
    }

    companion object {
        /** The overlay's click (CloseButtonListener.topLoadingListener): swallowed, nothing underneath gets it. */
        @JvmStatic
        fun onViewClick(view: View) {
        }
    }
}
