/*
 * Routes taps in a chat message's operation window to clipboard, view-model or fragment handlers.
 * Copy, delete, report and multi-select also log a long-press analytics event. Unlisted actions do
 * nothing, but the window is still dismissed afterwards.
 */
package com.cf.dubaji.module.skill

import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ClipboardUtil
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.widget.text.OperateWindow

class OperatorItemClickListener(
    private val fragment: AISkillVideoChatFragment
) : OperateWindow.OnOperatorItemClickListener {

    @ExperimentalStdlibApi
    override fun onClick(window: OperateWindow, action: OperateWindow.Action, chatRecord: ChatRecord?) {
        when (action) {
            OperateWindow.Action.COPY -> {
                // When chatRecord is null, null content is passed on, and the toast and report
                // still follow.
                ClipboardUtil.copyToClipboard(fragment.fragmentActivity, chatRecord?.content)
                ToastUtil.singleShow(fragment.getString(R.string.copy_success))
                DataRptWrapper.reportLongPress(DataRptWrapper.LongPressAct.ACT_CLICK_COPY, 0)
            }

            OperateWindow.Action.DELETE -> {
                if (chatRecord != null) {
                    // Recommended questions are recognised by matching from against RECOMMEND's
                    // ordinal and are removed without an id, while other records are deleted by
                    // id.
                    if (chatRecord.from == ChatSource.RECOMMEND.ordinal) {
                        fragment.viewModel.deleteRecommendQuestion()
                    } else {
                        fragment.viewModel.deleteMessage(chatRecord.id)
                    }
                }
                // Runs even when chatRecord is null and nothing was deleted.
                ToastUtil.singleShow(fragment.getString(R.string.delete_success))
                DataRptWrapper.reportLongPress(DataRptWrapper.LongPressAct.ACT_CLICK_DEL, 0)
            }

            OperateWindow.Action.REPORT -> {
                DataRptWrapper.reportLongPress(DataRptWrapper.LongPressAct.ACT_CLICK_REPORT, 0)
                fragment.onReportClick(chatRecord)
            }

            OperateWindow.Action.MULTI_SELECT -> {
                DataRptWrapper.reportLongPress(DataRptWrapper.LongPressAct.ACT_CLICK_MULTI_SELECT, 0)
                fragment.onMultiSelectClick(chatRecord)
            }

            OperateWindow.Action.REFRESH -> {
                // Refresh and clean topic log no long-press event here, and fragment.view may be
                // null.
                fragment.onRefreshAnswerClick(fragment.view, chatRecord)
            }
            OperateWindow.Action.CLEAN_TOPIC -> {
                fragment.onCleanTopicClick(fragment.view, chatRecord)
            }
            else -> {
            }
        }
        window.dismiss()
    }
}
