/*
 * Shows a small popup menu above a story list item, with restart and delete entries, and forwards
 * taps to a single listener. show() stores the tapped item's task info and enables delete only for
 * AI-generated tasks. It then places the popup right-aligned above the anchor and clamps it to the
 * screen. The click handlers pass that stored info along with the chosen Action, while dismiss()
 * and isShowing() only wrap the PopupWindow.
 */
package com.cf.dubaji.module.storytask.view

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
import com.cf.dubaji.bean.response.StoryTaskInfo
import com.cf.dubaji.util.StatusBarUtil

/**
 * Class:StoryListItemMenuView
 */
class StoryListItemMenuView(context: Context) {

    enum class Action {
        RESTART,
        DELETE,
    }

    fun interface OnMenuItemClickListener {
        fun onClick(window: StoryListItemMenuView, action: Action, storyTaskInfo: StoryTaskInfo?)
    }

    private val contentView: View

    private val window: PopupWindow

    private val width: Int
    private val height: Int

    var itemClickListener: OnMenuItemClickListener? = null

    /**
     * Null until show() runs; the click handlers pass whatever it holds, so a tap reports the item
     * that was shown most recently.
     */
    private var storyTaskInfo: StoryTaskInfo? = null

    /**
     * 位置坐标
     */
    private val tempCoors = IntArray(2)

    init {
        contentView =
            LayoutInflater.from(context).inflate(R.layout.layout_story_list_item_menu, null)
        // Kept as fields because show() uses the same pixel size to place the popup.
        width = 100.dp.toInt()
        height = 56.dp.toInt()

        window = PopupWindow(contentView, width, height, false).apply {
            isClippingEnabled = false
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable())
        }

        contentView.findViewById<LinearLayoutCompat>(R.id.ll_restart)!!.setOnClickListener {
            Log.d("StoryListItemMenuView", "click: restart")
            itemClickListener?.onClick(this, Action.RESTART, storyTaskInfo)
        }

        contentView.findViewById<LinearLayoutCompat>(R.id.ll_delete)!!.setOnClickListener {
            Log.d("StoryListItemMenuView", "click: delete")
            itemClickListener?.onClick(this, Action.DELETE, storyTaskInfo)
        }
    }

    /**
     * Recurses through the whole subtree so that child views also look and act disabled, not just
     * the container.
     */
    private fun dispatchEnable(view: View, enable: Boolean) {
        view.isEnabled = enable
        if (view is ViewGroup) {
            view.children.forEach { dispatchEnable(it, enable) }
        }
    }

    fun show(context: Context, view: View, taskInfo: StoryTaskInfo) {
        storyTaskInfo = taskInfo

        //仅AI生成的任务可删除，否则禁用删除按钮
        contentView.findViewById<View>(R.id.ll_delete)!!.apply {
            dispatchEnable(this, storyTaskInfo?.isAiGenrated == true)
        }

        view.getLocationInWindow(tempCoors)
        // The right edges line up and the bottom sits 16 px above the anchor; for example, an
        // anchor at x=300 with width 200 and a menu 300 px wide gives x=200.
        var x = tempCoors[0] + view.width - width
        val y = tempCoors[1] - height - 16

        // If the menu runs off the left edge it falls back to a 16 px margin; if it runs off the
        // right edge it is pinned flush to the screen edge.
        if (x <= 0) {
            x = 16
        }

        if ((x + width) > StatusBarUtil.getScreenWidth(context)) {
            x = StatusBarUtil.getScreenWidth(context) - width
        }

        window.elevation = 8F
        window.showAtLocation(view, Gravity.NO_GRAVITY, x, y)
    }

    fun dismiss() {
        window.dismiss()
    }

    fun isShowing(): Boolean {
        return window.isShowing
    }

}
