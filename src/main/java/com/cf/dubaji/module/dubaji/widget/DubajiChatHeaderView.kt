/*
 * Stacks a 12sp title over a DubajiChatMessageItemView and builds the header binding from these
 * two views by hand. Listener, binding, multi-select and colour calls are passed on to the message
 * item, so the welcome words behave like any other answer row.
 */
package com.cf.dubaji.module.dubaji.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.databinding.ItemMessageHerderBinding
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.widget.animator.TypeHandlerAnimator

/**
 * The head of a chat: the character's welcome words as its first message, under a small title.
 */
class DubajiChatHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val viewBinding: ItemMessageHerderBinding

    init {
        orientation = VERTICAL
        val title = TextView(context).apply { textSize = 12f }
        val item = DubajiChatMessageItemView(context)
        addView(title)
        addView(item, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        viewBinding = ItemMessageHerderBinding(this, item, title)
        // The title stays hidden; changeDarkTheme still recolours it.
        title.visibility = GONE
    }

    fun setListener(listener: AIChatItemListener?) {
        viewBinding.chatMessageItem.setListener(listener)
    }

    /** A null record (no welcome words) hides the head. */
    fun bind(welcomeRecord: ChatRecord?, typeAnimator: TypeHandlerAnimator?) {
        viewBinding.chatMessageItem.visibility = if (welcomeRecord == null) GONE else VISIBLE
        welcomeRecord?.let { viewBinding.chatMessageItem.bind(it, typeAnimator) }
    }

    fun setMultiSelectorBtnVisible(visible: Boolean) {
        viewBinding.chatMessageItem.setMultiSelectorBtnVisible(visible)
    }

    fun changeDarkTheme(dark: Boolean) {
        // A false value changes nothing, and no call here restores the light colours.
        if (dark) {
            viewBinding.titleText.setTextColor(Color.WHITE)
            viewBinding.chatMessageItem.changeDarkTheme()
        }
    }

    fun changeBgColor(aiColor: Long, selfColor: Long) {
        viewBinding.chatMessageItem.changeBgColor(aiColor, selfColor)
    }
}
