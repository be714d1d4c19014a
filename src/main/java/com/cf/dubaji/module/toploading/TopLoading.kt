/*
 * Shows a full-size loading overlay on a parent view group. The first show inflates the layout and
 * adds it to that parent. Later calls only switch visibility, so a later show with a different
 * parent still uses the overlay in the first parent.
 */
package com.cf.dubaji.module.toploading

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cf.dubaji.databinding.CommonTopLoadingBinding

class TopLoading {
    private var binding: CommonTopLoadingBinding? = null

    fun hide() {
        binding?.root?.visibility = View.GONE
    }

    fun show(parent: ViewGroup) {
        if (binding == null) {
            binding = CommonTopLoadingBinding.inflate(
                LayoutInflater.from(
                    parent.context
                )
            )
            // consume clicks so they don't reach the views underneath
            binding!!.root.setOnClickListener {
            }
            parent.addView(
                binding!!.root, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        binding?.root?.visibility = View.VISIBLE
    }
}
