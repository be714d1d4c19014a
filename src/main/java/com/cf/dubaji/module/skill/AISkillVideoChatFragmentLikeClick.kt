/*
 * Handles a like or dislike tap on a chat answer. The tap is always reported for analytics first.
 * For a record with a non-empty question id, a feedback request is sent, and only a successful
 * response updates the record's like flag and refreshes its row. After a successful dislike, a
 * feedback dialog opens: submitting it passes the same request, the chosen labels and the text to
 * submitChatFeedback, and closing it is reported.
 */
package com.cf.dubaji.module.skill

import androidx.lifecycle.lifecycleScope
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.request.FeedBackRequest
import com.cf.dubaji.dialog.ChatFeedbackDialog
import com.cf.dubaji.global.ChatCfg
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import kotlinx.coroutines.launch

@ExperimentalStdlibApi
internal suspend fun AISkillVideoChatFragment.runLikeClick(it: Boolean, data: ChatRecord?) {
    DataRptWrapper.reportChatFeedback(
        if (it) {
            DataRptWrapper.ChatFeedbackAct.LIKE
        } else {
            DataRptWrapper.ChatFeedbackAct.UNLIKE
        },
        assistantInfo.title,
        modelId = data?.modelId ?: 0,
    )
    // 记录用户的点赞还是踩
    data ?: return

    // A null questionId stops here after the report, with no local change, while an empty one
    // takes the local-only branch below.
    val questionId = data.questionId ?: return

    // 历史数据无法feed back
    if (questionId.isNotEmpty()) {

        // Score sent to the server: 10 for a like, 1 for a dislike.
        val like = if (it) 10 else 1

        val feedBack = FeedBackRequest(
            DataRptCommonParam.functionId, questionId, like
        )

        NetworkApi.feedbackForChat(feedBack)
            .onFailure { ex ->
                ToastUtil.singleShow(ex.message ?: getString(R.string.unknown_error))
            }
            .onSuccess { response ->
                // 更新好评或坏评icon
                data.like = it
                chatHistoryAdapter.notifyItemChangeByChatMessageId(data.id)
                // 点赞不提供反馈弹窗
                if (it) {
                    return
                }
                val dialog = ChatFeedbackDialog(fragmentActivity)
                dialog.setLabels(ChatCfg.getChatLabels())
                dialog.setOnSubmitListener(object : ChatFeedbackDialog.OnSubmitListener {
                  override fun onSubmit(list: List<String>, desc: String) {
                    DataRptWrapper.reportChatFeedback(
                        DataRptWrapper.ChatFeedbackAct.SUBMIT,
                        assistantInfo.title,
                        list,
                        desc,
                        data.modelId,
                    )
                    // 提交反馈到服务器
                    dialog.lifecycleScope.launch {
                        // Runs in the dialog's lifecycleScope, so it is tied to the dialog's
                        // lifecycle, and reuses feedBack with its dislike score of 1.
                        submitChatFeedback(feedBack, list, desc, dialog, this@runLikeClick)
                    }
                  }
                })
                dialog.onCloseListener = {
                    DataRptWrapper.reportChatFeedback(
                        DataRptWrapper.ChatFeedbackAct.CLOSE,
                        assistantInfo.title,
                        modelId = data.modelId,)
                }
                // 踩后，弹出输入框
                dialog.show()
            }
    } else {
        // No request is made on this branch, so the new state exists only in the local record.
        data.like = it
        chatHistoryAdapter.notifyItemChangeByChatMessageId(data.id)
    }
}
