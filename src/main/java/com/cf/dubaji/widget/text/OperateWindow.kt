package com.cf.dubaji.widget.text

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.util.ClipboardUtil
import com.ixlador.framework.extensions.dp

/**
 * The bar of operations shown over a long-pressed chat message: copy, delete, report,
 * multi-select, refresh the answer, clean the memory. Above the message when there is room under
 * [show]'s top bound, else below it.
 */
class OperateWindow(private val context: Context) {

    enum class Action(val label: String) {
        COPY("复制"),
        DELETE("删除"),
        REPORT("举报"),
        MULTI_SELECT("多选"),
        REFRESH("重新回答"),
        CLEAN_TOPIC("清除记忆"),
        SELECT_ALL("全选"),
        SHARE("分享")
    }

    /** Gets every action with the window and the record it was opened on. */
    interface OnOperatorItemClickListener {
        fun onClick(window: OperateWindow, action: Action, record: ChatRecord?)
    }

    /** The reduced form: only multi-select and report reach the screen; the window copies itself. */
    interface OnItemClickListener {
        fun onMultiSelectClick(record: ChatRecord?)
        fun onReportClick(record: ChatRecord?)
    }

    private var operatorListener: OnOperatorItemClickListener? = null
    private var itemListener: OnItemClickListener? = null
    private var record: ChatRecord? = null

    private val bar = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#E6222222"))
            cornerRadius = 8.dp
        }
    }

    private val popup = PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

    val isShowing: Boolean
        get() = popup.isShowing

    fun setItemClickListener(listener: OnOperatorItemClickListener) {
        operatorListener = listener
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        itemListener = listener
    }

    fun setRecord(record: ChatRecord?) {
        this.record = record
    }

    /**
     * @param top the top of the list in window coordinates; @param bottom its bottom
     * @param showAll false for a recommended question, which can only be deleted or selected
     */
    fun show(activity: Activity, anchor: View, top: Int, bottom: Int, showAll: Boolean = true) {
        if (activity.isFinishing) return
        val actions = if (showAll) {
            listOf(Action.COPY, Action.DELETE, Action.REPORT, Action.MULTI_SELECT)
        } else {
            listOf(Action.DELETE, Action.MULTI_SELECT)
        }
        bar.removeAllViews()
        val pad = 12.dp.toInt()
        actions.forEach { action ->
            bar.addView(TextView(context).apply {
                text = action.label
                textSize = 13f
                setTextColor(Color.WHITE)
                setPadding(pad, pad / 2, pad, pad / 2)
                setOnClickListener { onAction(action) }
            })
        }
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val above = location[1] - bar.measuredHeight
        val y = if (above >= top) above else minOf(location[1] + anchor.height, bottom - bar.measuredHeight)
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], y)
    }

    private fun onAction(action: Action) {
        operatorListener?.let {
            it.onClick(this, action, record)
            return
        }
        when (action) {
            Action.MULTI_SELECT -> itemListener?.onMultiSelectClick(record)
            Action.REPORT -> itemListener?.onReportClick(record)
            Action.COPY -> ClipboardUtil.copyToClipboard(context, record?.content)
            else -> {}
        }
        dismiss()
    }

    fun dismiss() {
        popup.dismiss()
    }
}
