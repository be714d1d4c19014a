/*
 * Shows a confirmation dialog asking whether to switch off AI story generation for the role named
 * in roleName. Each of the confirm, cancel and close buttons calls the matching
 * DialogActionListener callback, if one was given, and then dismisses. The listener therefore
 * always runs while the dialog is still showing.
 */
package com.cf.dubaji.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.databinding.DialogStoryConfirmBinding

class AiStoryCloseConfirmDialog(
    context: Context,
    private val roleName: String,
    private val onDialogListener: DialogActionListener? = null
) : CommonBaseDialog(context, R.style.DlgUI_Dialog) {

    /**
     * Inflated lazily on first access, normally in onCreate; reading it earlier inflates the
     * layout ahead of setContentView.
     */
    val viewBinding: DialogStoryConfirmBinding by lazy {
        DialogStoryConfirmBinding.inflate(LayoutInflater.from(context))
    }

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back press cancels but outside touches do not, so the dialog closes only through back or
        // its buttons.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
            context.resources.getDimensionPixelSize(R.dimen.vip_dialog_width),
            context.resources.getDimensionPixelSize(R.dimen.vip_dialog_height)
        )
        // The content gets the fixed vip dialog width and height, and the window is anchored to
        // the top, so this margin sets the gap from the top edge.
        params.topMargin = 180.dp.toInt()
        window?.setGravity(Gravity.TOP)
        setContentView(viewBinding.root, params)

        viewBinding.dlgTitle.text = "是否关闭AI智能剧情?"
        viewBinding.dlgContentMessage.text = "关闭开关后,角色将不会自动生成主人和${roleName}的剧情故事?"
        viewBinding.dlgActionOk.text = "确认关闭"
        viewBinding.dlgActionCancel.text = "取消关闭"
        viewBinding.dlgActionOk.setOnClickListener {
            onDialogListener?.apply {
                onClickConfirm(this@AiStoryCloseConfirmDialog)
            }
            dismiss()
        }
        viewBinding.dlgActionCancel.setOnClickListener {
            onDialogListener?.apply {
                onClickCancel(this@AiStoryCloseConfirmDialog)
            }
            dismiss()
        }
        viewBinding.dlgActionClose.setOnClickListener {
            onDialogListener?.apply {
                onClickClose(this@AiStoryCloseConfirmDialog)
            }
            dismiss()
        }
    }
}
