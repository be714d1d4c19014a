/*
 * Handles the like, dislike and report actions on a chat answer. onLikeClick first reports the
 * click. When the record has a non-empty questionId, it sends the rating to the server, stores the
 * result on the record and notifies the caller through updateCallBack. After a successful dislike
 * it opens ChatFeedbackDialog, whose submit resends the same request with the chosen labels and
 * review text. onRecordReportClick reports the click and, once the user confirms, sends the
 * record's content as a report in the given scope.
 */
package com.cf.dubaji.model.chatop

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.request.FeedBackRequest
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.dialog.ChatFeedbackDialog
import com.cf.dubaji.global.ChatCfg
import com.cf.dubaji.network.ErrorCode
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.DialogUtils
import com.cf.dubaji.util.ToastUtil
import kotlinx.coroutines.launch

object ChatOpMgr {
    /**
     * 赞
     */
    suspend fun onLikeClick(
        view: View,
        record: ChatRecord?,
        like: Boolean,
        assistantInfo: AssistantInfo,
        activity: Activity,
        updateCallBack: (Long) -> Unit
    ) {
        // The click is reported before any null or questionId check, so every tap is counted even
        // when nothing is sent; a null record reports modelId 0.
        DataRptWrapper.reportChatFeedback(
            if (like) DataRptWrapper.ChatFeedbackAct.LIKE else DataRptWrapper.ChatFeedbackAct.UNLIKE,
            assistantInfo.title, modelId = record?.modelId ?: 0)
        if (record == null) {
            return
        }
        // A null questionId ends here without touching the record, unlike the empty case below.
        val questionId = record.questionId ?: return
        // 如果本条消息没有 questionId, 说明无法被点赞, 只能设置一下点赞结果
        if (questionId.isEmpty()) {
            record.like = like
            updateCallBack(record.id)
            return
        }
        // The rating sent is 10 for like and 1 for dislike; this request is also the base for the
        // detailed feedback below.
        val feedbackRequest = FeedBackRequest(DataRptCommonParam.functionId, questionId, if (like) 10 else 1)
        val result = NetworkApi.feedbackForChat(feedbackRequest)

        // On failure the record's like value is left as it was, and the callback is not called.
        result.getOrElse {
            ToastUtil.singleShow(it.message ?: activity.getString(R.string.unknown_error))
            return
        }

        record.like = like
        updateCallBack(record.id)
        if (like) {
            return
        }

        val chatFeedbackDialog = ChatFeedbackDialog(activity)
        chatFeedbackDialog.setLabels(ChatCfg.getChatLabels())
        chatFeedbackDialog.setOnSubmitListener(object : ChatFeedbackDialog.OnSubmitListener {
          override fun onSubmit(labels: List<String>, review: String) {
            DataRptWrapper.reportChatFeedback(DataRptWrapper.ChatFeedbackAct.SUBMIT, assistantInfo.title, labels, review, record.modelId)
            // The request runs in the dialog's own lifecycle scope rather than the suspend
            // caller's, and the dialog is dismissed after either outcome.
            chatFeedbackDialog.lifecycleScope.launch {
                // copy keeps functionId, questionId and the dislike rating, adding only labels and
                // review.
                val result = NetworkApi.feedbackForChat(feedbackRequest.copy(labels = labels, review = review))
                val error = result.exceptionOrNull()
                if (error == null) {
                    ToastUtil.singleShow("反馈成功")
                } else {
                    ToastUtil.singleShow(error.message ?: activity.getString(R.string.unknown_error))
                }
                chatFeedbackDialog.dismiss()
            }
          }
        })
        chatFeedbackDialog.onCloseListener = {
            DataRptWrapper.reportChatFeedback(DataRptWrapper.ChatFeedbackAct.CLOSE, assistantInfo.title, modelId = record.modelId)
        }
        chatFeedbackDialog.show()
    }

    fun onRecordReportClick(
        record: ChatRecord?,
        context: Context?,
        tabId: String,
        curCategoryName: String,
        assistantInfo: AssistantInfo?,
        lifecycleScope: LifecycleCoroutineScope
    ) {
        // assistantModel is reported plus one, with null counted as 0, so a missing value is
        // reported as 1.
        DataRptWrapper.reportSkillCenterAct(
            DataRptWrapper.SkillAct.CLICK_RECORD_REPORT,
            title = assistantInfo!!.title,
            assistantModel = (assistantInfo.assistantModel ?: 0) + 1,
            categoryName = curCategoryName,
            tabId = tabId,
            payloadAttrs = assistantInfo.payloadAttrs ?: emptyList()
        )
        DataRptWrapper.reportRecordReport(DataRptWrapper.RecordReportAct.SHOW, DataRptWrapper.RecordReportFrom.SKILL)

        // A null record sends an empty string as content.
        val content = record?.content ?: ""
        // With a null context no dialog is shown, though both reports above have already been
        // sent.
        context?.let {
            DialogUtils.showConfirmDialog(it) { dialog: AppCompatDialog, confirm: Boolean ->
                if (confirm) {
                    DataRptWrapper.reportRecordReport(
                        DataRptWrapper.RecordReportAct.CONFIRM,
                        DataRptWrapper.RecordReportFrom.SKILL
                    )
                    lifecycleScope.launch {
                        val result = NetworkApi.reportAnswer(assistantInfo.functionId, content)
                        val error = result.exceptionOrNull()
                        if (error == null) {
                            ToastUtil.singleShow("反馈成功")
                            // Only a success closes the confirm dialog; on an error it stays open
                            // after the toast.
                            dialog.dismiss()
                        } else {
                            // A NEED_LOGIN error is shown as the login hint string instead of the
                            // server message.
                            val errorMessage = if (error is NetworkException && error.code == ErrorCode.NEED_LOGIN) {
                                it.getString(R.string.need_login_tip)
                            } else {
                                error.message ?: it.getString(R.string.unknown_error)
                            }
                            ToastUtil.singleShow(errorMessage)
                        }
                    }
                } else {
                    DataRptWrapper.reportRecordReport(DataRptWrapper.RecordReportAct.CANCEL, DataRptWrapper.RecordReportFrom.SKILL)
                    dialog.dismiss()
                }
            }
        }
    }
}
