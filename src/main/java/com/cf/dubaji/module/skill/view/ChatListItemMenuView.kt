package com.cf.dubaji.module.skill.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.skill.latest.SkillLatestUseStorage
import com.cf.dubaji.databinding.LayoutLastChatedListItemMenuBinding

/**
 * The long-press / "more" menu of a row in the chatted-with list: pin to top (or unpin) and
 * delete. The listener decides what each action does and dismisses the menu.
 */
class ChatListItemMenuView(context: Context) : PopupWindow(
    LayoutLastChatedListItemMenuBinding.inflate(LayoutInflater.from(context)).root,
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    enum class Action {
        CHATED_TOP,
        CHATED_DELETE,
    }

    interface OnMenuItemClickListener {
        fun onClick(window: ChatListItemMenuView, action: Action, assistantInfo: AssistantInfo?)
    }

    private val viewBinding = LayoutLastChatedListItemMenuBinding.bind(contentView)
    private var listener: OnMenuItemClickListener? = null
    private var assistantInfo: AssistantInfo? = null

    init {
        setBackgroundDrawable(ColorDrawable(0))
        isOutsideTouchable = true
        viewBinding.tvMenuTop.setOnClickListener { handleTopClick(it) }
        viewBinding.tvMenuDelete.setOnClickListener { handleDeleteClick(it) }
    }

    fun setItemClickListener(listener: OnMenuItemClickListener) {
        this.listener = listener
    }

    /**
     * Shows the menu under [anchor] for [assistantInfo]; the first entry reads "unpin" when the
     * row is already pinned.
     */
    fun show(context: Context, anchor: View, assistantInfo: AssistantInfo) {
        this.assistantInfo = assistantInfo
        viewBinding.tvMenuTop.text = if (SkillLatestUseStorage.isInTop(assistantInfo)) "取消置顶" else "置顶"
        showAsDropDown(anchor, anchor.width / 2, -anchor.height / 2)
    }

    private fun handleTopClick(view: View) {
        listener?.onClick(this, Action.CHATED_TOP, assistantInfo)
    }

    private fun handleDeleteClick(view: View) {
        listener?.onClick(this, Action.CHATED_DELETE, assistantInfo)
    }
}
