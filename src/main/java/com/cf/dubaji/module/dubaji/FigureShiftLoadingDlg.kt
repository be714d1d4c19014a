/*
 * A full-screen loading dialog shown while the mascot figure switches. The picture depends on the
 * model index: 0 shows the small image, 1 shows the big one, and any other value keeps the
 * layout's default. The layout is inflated in onCreate, and the window is then stretched to match
 * the screen in both directions.
 */
package com.cf.dubaji.module.dubaji

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialog

import com.cf.dubaji.R
import com.cf.dubaji.databinding.FigureShiftLoadingBinding

class FigureShiftLoadingDlg(context: Context, private val modelIndex: Int) : AppCompatDialog(context, R.style.LoadingDialog) {
    private var binding: FigureShiftLoadingBinding? = null
    private var context: Context? = context

    private fun changeDialogStyle() {
        val window = window
        if (window != null) {
            val lp: WindowManager.LayoutParams? = window.attributes
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = lp
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates only once, so a repeated onCreate keeps the existing content.
        if (binding == null) {
            binding = FigureShiftLoadingBinding.inflate(LayoutInflater.from(context!!))
            setContentView(binding!!.root)
        }
        when (modelIndex) {
            0 -> {
                binding?.modelImage?.setImageResource(R.drawable.dubaji_loading_small)
            }

            1 -> {
                binding?.modelImage?.setImageResource(R.drawable.dubaji_loading_big)
            }
        }
        // Runs after setContentView, so the match-parent size replaces the size from the dialog
        // theme.
        changeDialogStyle()
    }
}
