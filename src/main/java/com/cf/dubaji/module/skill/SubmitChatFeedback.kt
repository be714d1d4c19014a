/*
 * Sends chat feedback by copying the request with the chosen labels and review text and calling
 * the network API. It then shows a toast for the outcome and dismisses the dialog after either
 * one. A failure toasts the exception message, or the unknown-error string when there is none; a
 * success toasts a fixed confirmation. Being suspend, it must run inside a coroutine.
 */
package com.cf.dubaji.module.skill

import com.cf.dubaji.R
import com.cf.dubaji.bean.request.FeedBackRequest
import com.cf.dubaji.dialog.ChatFeedbackDialog
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.network.model.BaseResponse
import com.cf.dubaji.util.ToastUtil

/**
 * 提交聊天反馈
 */
suspend fun submitChatFeedback(
    feedBackRequest: FeedBackRequest,
    labels: List<String>,
    reviewText: String,
    dialogFeedback: ChatFeedbackDialog,
    fragment: AISkillVideoChatFragment,
) {

    val result: Result<BaseResponse> =
        NetworkApi.feedbackForChat(feedBackRequest.copy(labels = labels, review = reviewText))
    result.exceptionOrNull()?.run {
        ToastUtil.singleShow(message ?: fragment.getString(R.string.unknown_error))
    } ?: run {
        val reviewResult: BaseResponse? = result.getOrNull()
        ToastUtil.singleShow("反馈成功")
    }
    dialogFeedback.dismiss()
}
