/*
 * Bottom dialog that collects chat feedback as selectable tag chips plus free text. Building the
 * content view wires the close and submit buttons and records a feedback time in UserInfo.
 * setLabels fills the multi-select chip group and can be called again to replace the chips.
 * Submitting hands the chosen labels and the typed text to the OnSubmitListener and does not
 * dismiss the dialog.
 */
package com.cf.dubaji.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import androidx.core.view.isVisible
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.databinding.DialogChatFeedbackBinding
import com.cf.dubaji.global.UserInfo
import com.cf.dubaji.util.log.CFLog

/**
 * 聊天反馈弹窗
 */
class ChatFeedbackDialog(
    context: Context,
) : BottomBaseDialog(context) {
    private val viewBinding: DialogChatFeedbackBinding by lazy {
        DialogChatFeedbackBinding.inflate(LayoutInflater.from(context))
    }

    var onCloseListener: ((ChatFeedbackDialog) -> Unit)? = null

    override fun getContentView(): View {
        viewBinding.dlgOptions.setMultipleSelect(true)
        viewBinding.dlgActionClose.setOnClickListener(fun (it: View) {
            onCloseListener?.invoke(this)
            dismiss()
        })
        viewBinding.dlgActionPositive.setOnClickListener(fun (it: View) {
            kotlin . run {
                notifySubmitEvent(it)
            }
        })
        // Stamps the feedback time each time the content view is requested, before the user has
        // submitted anything.
        UserInfo.setChatFeedbackTime()
        return viewBinding.root
    }

    /**
     * 设置反馈标签
     */
    fun setLabels(labels: List<String>?) {
        CFLog.d("ChatFeedbackDialog", "setLabels: $labels")
        // Clearing first means repeated calls replace the chips instead of appending; null or
        // empty labels leave the group empty.
        viewBinding.dlgOptions.removeAllViews()
        labels?.forEach {
            val tag = CheckedTextView(context)
            tag.setPadding(8.dp.toInt(), 8.dp.toInt(), 8.dp.toInt(), 8.dp.toInt())
            tag.textSize = 12f // 设置文字大小
            tag.setTextColor(
                tag.resources.getColorStateList(
                    R.color.selector_feedback_select_chip_text,
                    null
                )
            )
            tag.setBackgroundResource(R.drawable.bg_chat_feedback_chip_selector)
            tag.text = it
            viewBinding.dlgOptions.addView(tag)
        }
    }

    private fun notifySubmitEvent(v: View) {
        val selectOptions = viewBinding.dlgOptions.getAllChoice()
        val content = viewBinding.etFeedback.text.toString()
        // At least one chosen chip or some text is required; for example, no chips and empty text
        // shows the warning and sends nothing. Whitespace-only text still counts as content.
        if (selectOptions.isEmpty() && content.isEmpty()) {
            viewBinding.tvWarning.isVisible = true
            return
        }
        onSubmitListener?.onSubmit(selectOptions, content)
    }

    private var onSubmitListener: OnSubmitListener? = null

    /**
     * 设置反馈提交监听器
     */
    fun setOnSubmitListener(listener: OnSubmitListener) {
        onSubmitListener = listener
    }

    interface OnSubmitListener {
        fun onSubmit(labels: List<String>, review: String)
    }
}
