/*
 * Routes item clicks from a message's long-press operate window to the matching action: copy,
 * delete, report, multi-select, refresh the answer or clean the topic. Copy, delete, report and
 * multi-select also send a long-press report event.
 */
package com.cf.dubaji.module.skill

import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ClipboardUtil
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.widget.text.OperateWindow

/**
 * Sam class implementing OperateWindow.OnOperatorItemClickListener.
 * Action for operate window item click.
 */
class OperateWindowClickListener(
    private val fragment: AISkillChatFragment
) : OperateWindow.OnOperatorItemClickListener {
    override fun onClick(
        window: OperateWindow,
        action: OperateWindow.Action,
        record: ChatRecord?
    ) {
        when (action) {
            OperateWindow.Action.COPY -> {
                // The record may be null here, so the copied content can be null.
                ClipboardUtil.copyToClipboard(fragment.fragmentActivity, record?.content)
                ToastUtil.singleShow(fragment.getString(R.string.copy_success))
                DataRptWrapper.reportLongPress(DataRptWrapper.LongPressAct.ACT_CLICK_COPY, 0)
            }
            OperateWindow.Action.DELETE -> {
                if (record != null) {
                    // Recommended questions are recognised by comparing from with the ordinal of
                    // ChatSource.RECOMMEND and are removed by their own call; other records are
                    // deleted by id.
                    if (record.from == ChatSource.RECOMMEND.ordinal) {
                        fragment.viewModel.deleteRecommendQuestion()
                    } else {
                        fragment.viewModel.deleteMessage(record.id)
                    }
                }
                // The success toast and report run even when the record is null and nothing was
                // deleted.
                ToastUtil.singleShow(fragment.getString(R.string.delete_success))
                DataRptWrapper.reportLongPress(DataRptWrapper.LongPressAct.ACT_CLICK_DEL, 0)
            }
            OperateWindow.Action.REPORT -> {
                DataRptWrapper.reportLongPress(DataRptWrapper.LongPressAct.ACT_CLICK_REPORT, 0)
                fragment.onReportClick(record)
            }
            OperateWindow.Action.MULTI_SELECT -> {
                DataRptWrapper.reportLongPress(DataRptWrapper.LongPressAct.ACT_CLICK_MULTI_SELECT, 0)
                fragment.onMultiSelectClick(record)
            }
            OperateWindow.Action.REFRESH -> {
                fragment.onRefreshAnswerClick(fragment.view, record)
            }
            OperateWindow.Action.CLEAN_TOPIC -> {
                fragment.onCleanTopicClick(fragment.view, record)
            }
            else -> {}
        }
        // The window is dismissed after every action, including those that fall into the empty
        // else branch.
        window.dismiss()
    }
}
