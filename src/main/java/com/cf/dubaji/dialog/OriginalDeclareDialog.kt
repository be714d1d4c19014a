/*
 * Shows the originality declaration layout and passes the user's choice, together with this
 * dialog, to an optional DialogActionListener. Without a listener, both buttons just close the
 * dialog.
 */
package com.cf.dubaji.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import com.cf.dubaji.R
import com.cf.dubaji.databinding.DialogOriginalDeclareBinding

/**
 * 原创声明: the user agrees to the originality declaration before a created character is
 * released; agreeing calls onClickConfirm, where the caller releases.
 */
class OriginalDeclareDialog(
    context: Context,
    private val onDialogListener: DialogActionListener? = null
) : CommonBaseDialog(context, R.style.DlgUI_Dialog) {

    val viewBinding by lazy {
        DialogOriginalDeclareBinding.inflate(LayoutInflater.from(context))
    }

    init {
        // The back key still closes it and outside taps don't. A back-key close calls neither
        // listener method.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        // 同意
        viewBinding.dlgActionPositive.setOnClickListener {
            // Confirm is reported before dismiss, and dismiss runs even when there is no listener.
            onDialogListener?.onClickConfirm(this)
            dismiss()
        }

        // 取消
        viewBinding.dlgActionNegative.setOnClickListener {
            onDialogListener?.onClickCancel(this)
            dismiss()
        }
    }
}
