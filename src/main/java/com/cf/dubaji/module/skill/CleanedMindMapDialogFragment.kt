/*
 * Builds a DialogFragment whose whole view is one ImageView; show() in the companion puts the URL
 * into the argument bundle and attaches the dialog to the caller's child fragment manager, and
 * onCreateView reads the URL back from there.
 */
package com.cf.dubaji.module.skill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.cf.dubaji.imageloader.ImgLoader

/**
 * The character's current picture, whole, over the chat; a tap closes it.
 */
class CleanedMindMapDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(requireContext()).apply {
            // Lets the view resize itself to the image's aspect ratio instead of keeping fixed
            // bounds.
            adjustViewBounds = true
            ImgLoader.loadPic(requireArguments().getString(KEY_URL), this)
            setOnClickListener { dismiss() }
        }

    companion object {
        private const val TAG = "CleanedMindMapDialogFragment"
        private const val KEY_URL = "extra_img_url"

        fun show(fragment: Fragment, url: String, isStartScan: Boolean) {
            CleanedMindMapDialogFragment().apply { arguments = bundleOf(KEY_URL to url) }
                .show(fragment.childFragmentManager, TAG)
        }
    }
}
