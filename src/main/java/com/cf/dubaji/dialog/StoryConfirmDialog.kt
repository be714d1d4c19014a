/*
 * A confirmation dialog that shows a fixed title, a caller-supplied message and two
 * caller-labelled buttons, plus a close control. The layout binding is created lazily and first
 * touched in onCreate, where the window is stretched to full width and the click handlers are
 * wired. Each of the three controls first reports the click to the optional listener, passing the
 * dialog itself, and then dismisses the dialog.
 */
package com.cf.dubaji.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.cf.dubaji.R
import com.cf.dubaji.databinding.DialogStoryCommonTipDialogBinding

class StoryConfirmDialog(
    context: Context,
    private val content: String,
    private val confirmText: String,
    private val cancelText: String,
    private val onDialogListener: DialogActionListener? = null
) : CommonBaseDialog(context, R.style.DlgUI_Dialog) {

    /**
     * Inflated on first access; onCreate reaches it through setContentView, so reading it earlier
     * inflates the layout ahead of onCreate.
     */
    val viewBinding by lazy {
        DialogStoryCommonTipDialogBinding.inflate(LayoutInflater.from(context))
    }

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // The back key cancels the dialog, but taps outside it do not.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the decor padding zeroed and the width set to MATCH_PARENT, the content can span
        // the full window width while its height wraps the content.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        setContentView(viewBinding.root)

        // The title is a fixed literal rather than a constructor parameter.
        viewBinding.dlgTitle.text = "温馨提示"
        viewBinding.dlgContent.text = content
        viewBinding.dlgActionPositive.text = confirmText
        viewBinding.dlgActionNegative.text = cancelText

        viewBinding.dlgActionPositive.setOnClickListener {
            // The listener runs before dismiss, so it sees the dialog still showing; with a null
            // listener the button only dismisses.
            onDialogListener?.onClickConfirm(this)
            dismiss()
        }

        viewBinding.dlgActionNegative.setOnClickListener {
            onDialogListener?.onClickCancel(this)
            dismiss()
        }

        viewBinding.dlgActionClose.setOnClickListener {
            onDialogListener?.onClickClose(this)
            dismiss()
        }
    }
}
