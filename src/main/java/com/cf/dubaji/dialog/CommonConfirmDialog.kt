/*
 * Shows a full-width confirmation dialog whose title, message, message gravity and button labels
 * come from the constructor, and reports which control was tapped. onCreate fills the lazily
 * inflated binding and wires the confirm, cancel and close controls so each calls the optional
 * listener and then dismisses the dialog.
 */
package com.cf.dubaji.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.cf.dubaji.R
import com.cf.dubaji.databinding.DialogStoryCommonTipDialogBinding

class CommonConfirmDialog(
    context: Context,
    private val content: CharSequence,
    private val confirmText: CharSequence,
    private val cancelText: CharSequence,
    private val onDialogListener: DialogActionListener? = null,
    private var textAlignment: Int = Gravity.START,
    private val title: CharSequence = "温馨提示"
    ) : CommonBaseDialog(context, R.style.DlgUI_Dialog) {

    /**
     * Inflated on first access, normally by setContentView in onCreate.
     */
    val viewBinding: DialogStoryCommonTipDialogBinding by lazy {
        DialogStoryCommonTipDialogBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Runs after the default back handling, which dismisses the dialog because it is cancelable.
     */
    var onBackPressedCallback: (() -> Unit)? = null

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // The back key dismisses the dialog, but taps outside it do not.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        onBackPressedCallback?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the window's default padding so the MATCH_PARENT width set next spans the whole
        // window.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setContentView(viewBinding.root)

        viewBinding.dlgTitle.text = title
        viewBinding.dlgContent.text = content
        viewBinding.dlgContent.gravity = textAlignment
        viewBinding.dlgActionPositive.text = confirmText
        // A zero-length cancel label hides the cancel button, leaving only confirm and close.
        if (cancelText.isEmpty()) {
            viewBinding.dlgActionNegative.visibility = View.GONE
        }
        else {
            viewBinding.dlgActionNegative.visibility = View.VISIBLE
            viewBinding.dlgActionNegative.text = cancelText
        }

        // The listener runs before dismiss, so it still sees the dialog showing; with no listener,
        // a tap only dismisses.
        viewBinding.dlgActionPositive.setOnClickListener {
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
