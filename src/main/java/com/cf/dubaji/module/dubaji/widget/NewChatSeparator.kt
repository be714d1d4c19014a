/*
 * Draws a chat-list separator: a text label, a line and a multi-select toggle. bind keeps the chat
 * record and copies its isSelected flag onto the toggle. A tap on the toggle, or on the whole row
 * once the toggle has been made visible, calls the listener with the opposite of the toggle's
 * current state; the listener must apply the change itself.
 */
package com.cf.dubaji.module.dubaji.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.databinding.ItemNewChatSeparatorBinding
import com.cf.dubaji.module.chat.adapter.AIChatItemListener

class NewChatSeparator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated on first access with this view as the parent, so the layout is attached by
     * whichever call first touches the binding.
     */
    val viewBinding: ItemNewChatSeparatorBinding by lazy {
        val binding = ItemNewChatSeparatorBinding.inflate(LayoutInflater.from(context), this)
        binding
    }

    private var message: ChatRecord? = null

    var listener: AIChatItemListener? = null

    fun bind(message: ChatRecord) {
        this.message = message
        viewBinding.ivChatMulSelect.isSelected = message.isSelected
        viewBinding.ivChatMulSelect.setOnClickListener { notifyMultiSelected() }
    }

    /**
     * Only recolours views; nothing in this class restores the earlier colours.
     */
    fun changeDarkTheme(){
        val lineColor = "#1A000000"
        viewBinding.vLine.setBackgroundColor(Color.parseColor(lineColor))
        viewBinding.tvContent.setTextColor(Color.parseColor("#8CD9F9"))

        val bgColor = Color.parseColor("#9A000000")
        viewBinding.tvContent.setBgColor(bgColor)
        viewBinding.tvContent.setBorderColor(bgColor)
    }

    fun setMultiSelectorBtnVisible(visible: Boolean) {
        viewBinding.ivChatMulSelect.visibility = if (visible) View.VISIBLE else View.GONE
        // Hiding the toggle leaves in place any root click listener set by an earlier visible
        // call.
        if (visible) {
            viewBinding.root.setOnClickListener { notifyMultiSelected() }
        }
    }

    private fun notifyMultiSelected() {
        // message is null until bind runs, and the listener receives it as it is.
        listener?.onMultiSelected(viewBinding.ivChatMulSelect, message, !viewBinding.ivChatMulSelect.isSelected)
    }

    fun setContent(content: String) {
        viewBinding.tvContent.text = content
    }
}
