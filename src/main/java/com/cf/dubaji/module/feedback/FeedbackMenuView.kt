/*
 * Shows a small fixed-size popup menu under an anchor view, with a feedback entry and a report
 * entry. The constructor inflates the layout, wires both entries and sets up the PopupWindow.
 * show() places the popup, and dismiss() or either entry's click closes it. The report entry opens
 * an edit-and-confirm dialog whose events are reported through DataRptWrapper.
 */
package com.cf.dubaji.module.feedback

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.dialog.CommitDialogActionListener
import com.cf.dubaji.dialog.CommonEditConfirmDialog
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.StatusBarUtil

private const val TAG = "FeedbackMenuView"

class FeedbackMenuView(context: Context) {
    /**
     * Kept from the constructor for the report dialog; show() takes its own context only to read
     * the screen width.
     */
    private var context: Context

    companion object {
        /** The feedback entry's click (also AdapterBindClickListener's): the customer-service page. */
        @JvmStatic
        fun onFeedbackClick(menu: FeedbackMenuView, context: Context, view: View) {
            menu.dismiss()
            Log.d(TAG, "click: feedback")
            FeedbackCustomServiceActivity.start(
                context,
                DataRptWrapper.FEED_BACK_FROM.FROM_CHAT
            )
        }
    }

    enum class Action {
        FEEDBACK, REPORT
    }

    interface OnMenuItemClickListener {
        fun onClick(window: FeedbackMenuView, action: Action)
    }

    /**
     * Inflated with no parent, so the layout root's own size is not applied; the popup's size
     * comes from the fixed width and height below.
     */
    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_chat_more_menu, null)
    private val width = 92.dp.toInt()
    private val height = 49.dp.toInt()
    private val window = PopupWindow(contentView, width, height, false)
    var itemClickListener: OnMenuItemClickListener? = null

    init {
        this.context = context
        window.isClippingEnabled = false
        // Outside-touchable plus a non-null background, here a transparent ColorDrawable, lets a
        // tap outside the popup dismiss it.
        window.isOutsideTouchable = true
        window.isFocusable = true
        window.setBackgroundDrawable(ColorDrawable())
        val feedView = contentView.findViewById<LinearLayoutCompat>(R.id.ll_feedback)!!
        feedView.setOnClickListener { onFeedbackClick(this, context, it) }
        val reportView = contentView.findViewById<LinearLayoutCompat>(R.id.ll_report)!!
        reportView.setOnClickListener {
            // The menu closes before the report dialog opens, so the dialog does not appear over
            // it.
            dismiss()
            Log.d(TAG, "click: report")
            showCommitReportDlg()
        }
    }

    private fun dispatchEnable(view: View, enable: Boolean) {
        view.isEnabled = enable
        if (view is ViewGroup) {
            for (child in view.children) {
                dispatchEnable(child, enable)
            }
        }
    }

    /**
     * Reused buffer for getLocationInWindow, so show() allocates no array per call.
     */
    private val tempCoors = IntArray(2)

    fun show(context: Context, view: View) {
        view.getLocationInWindow(tempCoors)
        // Right-aligns the popup with the anchor and places it just below. E.g. anchor at x=900
        // with width 200 and popup width 276 px: px = 900 + 200 - 276 = 824, and py = anchor top +
        // anchor height.
        var px = tempCoors[0] + view.width - width
        val py = tempCoors[1] + view.height
        // A popup that would start at or left of the window's left edge is moved to x=16, in raw
        // pixels.
        if (px <= 0) {
            px = 16
        }
        // One that would run past the screen's right edge is pulled back so that its right edge
        // meets the screen's edge.
        if (px + width > StatusBarUtil.getScreenWidth(context)) {
            px = StatusBarUtil.getScreenWidth(context) - width
        }
        window.elevation = 8f
        window.showAtLocation(view, Gravity.NO_GRAVITY, px, py)

    }

    fun dismiss() {
        window.dismiss()
    }

    fun isShowing(): Boolean {
        return window.isShowing
    }

    private fun showCommitReportDlg() {
        // Confirm shows a toast and reports CONFIRM with the entered text; cancel and close both
        // report CANCEL with empty content.
        CommonEditConfirmDialog(
            context,
            "角色举报",
            "请输入你要举报的内容",
            "确认提交",
            "取消",
            object : CommitDialogActionListener {
                override fun onClickConfirm(dialog: Dialog, editContent: String) {
                    ToastUtil.singleShow("反馈成功")
                    DataRptWrapper.reportJubaoAction(
                        DataRptWrapper.ReportJubaoAction.CONFIRM,
                        DataRptWrapper.ReportJubaoFrom.ROLE_CHAT_PAGE,
                        editContent
                    )

                }

                override fun onClickCancel(dialog: Dialog) {
                    DataRptWrapper.reportJubaoAction(
                        DataRptWrapper.ReportJubaoAction.CANCEL,
                        DataRptWrapper.ReportJubaoFrom.ROLE_CHAT_PAGE,
                        ""
                    )
                }

                override fun onClickClose(dialog: Dialog) {
                    DataRptWrapper.reportJubaoAction(
                        DataRptWrapper.ReportJubaoAction.CANCEL,
                        DataRptWrapper.ReportJubaoFrom.ROLE_CHAT_PAGE,
                        ""
                    )
                }

            }).show()
        // SHOW is reported once per report click, right after the dialog is shown.
        DataRptWrapper.reportJubaoAction(
            DataRptWrapper.ReportJubaoAction.SHOW,
            DataRptWrapper.ReportJubaoFrom.ROLE_CHAT_PAGE,
            ""
        )

    }
}
