package com.cf.dubaji.module.dubaji.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.databinding.ItemMessageRecSingleCardBinding
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.widget.animator.TypeHandlerAnimator

/**
 * A function recommendation card in a chat: its text as the card's title; a long press offers
 * the message operations.
 */
class DubajiChatRecCardItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val viewBinding: ItemMessageRecSingleCardBinding

    private var listener: AIChatItemListener? = null
    private var message: ChatRecord? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.item_message_rec_single_card, this, true)
        viewBinding = ItemMessageRecSingleCardBinding(this)
        setOnLongClickListener { listener?.onMessageLongClick(it, message) ?: false }
    }

    fun setListener(listener: AIChatItemListener?) {
        this.listener = listener
    }

    fun bind(message: ChatRecord, typeAnimator: TypeHandlerAnimator?, showAll: Boolean) {
        this.message = message
        findViewById<TextView>(R.id.tv_list_item_title)?.text = message.content
    }

    fun setFavoriteVisibility(visible: Boolean) {
        findViewById<View>(R.id.iv_right_arrow)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMultiSelectorBtnVisible(visible: Boolean) {
    }
}
