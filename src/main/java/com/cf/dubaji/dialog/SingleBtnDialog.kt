/*
 * Shows a one-button dialog with an image, title, body text, commit button and optional bottom
 * link, filled from a SingleBtnDialogBean. onCreate reads curData only once, so callers must pass
 * the bean through createDlg before onCreate runs. Tapping the commit button or the bottom text
 * runs its callback, if any, and then dismisses.
 */
package com.cf.dubaji.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.cf.dubaji.databinding.SingleBtnDialogBinding

class SingleBtnDialog(val ctx: Context) : FullBaseDialog(ctx) {

    /**
     * Lazy, so getContentView and onCreate share the same inflated binding.
     */
    private val viewBinding by lazy {
        SingleBtnDialogBinding.inflate(
            LayoutInflater.from(
                ctx
            )
        )
    }

    override fun getContentView(): View {
        return viewBinding.root
    }

    var curData: SingleBtnDialogBean? = null

    override fun onCreate() {
        setContentView(viewBinding.root)
        viewBinding.dlgActionClose.setOnClickListener {
            dismiss()
        }

        // If curData is null, only the close button gets a listener and the views keep their
        // layout defaults.
        curData?.also {
            viewBinding.dlgTopImage.setImageResource(it.topImage)
            viewBinding.dlgTitle.text = it.title
            viewBinding.dlgCenterText.text = it.centerText
            viewBinding.tvBtnText.text = it.btnText
            // Blank bottom text hides the row, so its callback cannot be tapped.
            if (it.bottomText.isBlank()) {
                viewBinding.tvBottom.visibility = View.GONE
            } else {
                viewBinding.tvBottom.text = it.bottomText
            }
            viewBinding.tvCommitBtn.setOnClickListener { _ ->
                it.btnCommitClickCallback?.invoke()
                dismiss()
            }
            viewBinding.tvBottom.setOnClickListener { _ ->
                it.bottomTxtClickCallback?.invoke()
                dismiss()
            }
        }
    }

    fun createDlg(singleBtnDialogBean: SingleBtnDialogBean): SingleBtnDialog {
        this.curData = singleBtnDialogBean
        return this
    }


}
