package com.cf.dubaji.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import com.cf.dubaji.R
import com.cf.dubaji.databinding.DialogStoryConfirmBinding

/**
 * 原创声明：a created character is sent for review only once its creator agrees to it
 * (CharacterOverviewActivity's submit).
 */
class OriginalDeclareDialog(
    context: Context,
    private val onDialogListener: DialogActionListener? = null
) : CommonBaseDialog(context, R.style.DlgUI_Dialog) {

    val viewBinding: DialogStoryConfirmBinding by lazy {
        DialogStoryConfirmBinding.inflate(LayoutInflater.from(context))
    }

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.dlgTitle.text = "原创声明"
        viewBinding.dlgContentMessage.text = "我确认该角色为本人原创，不侵犯他人权益，且内容符合平台规范。"
        viewBinding.dlgActionOk.text = "同意并提交"
        viewBinding.dlgActionCancel.text = "取消"
        viewBinding.dlgActionOk.setOnClickListener { onAgreeClick(it) }
        viewBinding.dlgActionCancel.setOnClickListener { onCancelClick(it) }
        viewBinding.dlgActionClose.setOnClickListener {
            onDialogListener?.onClickClose(this)
            dismiss()
        }
    }

    private fun onAgreeClick(view: View) {
        onDialogListener?.onClickConfirm(this)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        onDialogListener?.onClickCancel(this)
        dismiss()
    }
}
