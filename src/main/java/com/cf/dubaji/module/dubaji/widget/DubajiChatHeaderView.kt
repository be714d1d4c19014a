package com.cf.dubaji.module.dubaji.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.databinding.ItemMessageHerderBinding
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.widget.animator.TypeHandlerAnimator

/**
 * The head of a chat list: an optional title above the character's welcome words, shown as an
 * answer row.
 */
class DubajiChatHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val viewBinding: ItemMessageHerderBinding

    init {
        orientation = VERTICAL
        val title = TextView(context).apply { visibility = View.GONE }
        val item = DubajiChatMessageItemView(context)
        addView(title)
        addView(item, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        viewBinding = ItemMessageHerderBinding(this, item, title)
    }

    fun bind(welcomeRecord: ChatRecord?, typeAnimator: TypeHandlerAnimator?) {
        if (welcomeRecord == null) {
            viewBinding.chatMessageItem.visibility = View.GONE
            return
        }
        viewBinding.chatMessageItem.visibility = View.VISIBLE
        viewBinding.chatMessageItem.bind(welcomeRecord, typeAnimator)
        viewBinding.chatMessageItem.setOperatorGroupVisibility(false)
    }

    fun setListener(listener: AIChatItemListener?) {
        viewBinding.chatMessageItem.setListener(listener)
    }

    /** The welcome words are no message of the history: they never take part in a selection. */
    fun setMultiSelectorBtnVisible(visible: Boolean) {
        viewBinding.chatMessageItem.setMultiSelectorBtnVisible(false)
    }

    fun changeDarkTheme(dark: Boolean) {
        if (dark) {
            viewBinding.titleText.setTextColor(Color.WHITE)
            viewBinding.chatMessageItem.changeDarkTheme()
        }
    }

    fun changeBgColor(aiColor: Long, selfColor: Long) {
        viewBinding.chatMessageItem.changeBgColor(aiColor, selfColor)
    }
}
