/*
 * Builds a chat row in code: a multi-select mark pinned to the parent's start, with a card
 * inflated from the single-card layout constrained to its right. bind stores the record, copies
 * its selection to the mark and writes its content into the card's title.
 * setMultiSelectorBtnVisible switches the mode that decides what a card tap does. In multi-select
 * mode a tap asks the listener for the opposite selection; otherwise it reports a fate-card click.
 * The listener must be set for any tap to have an effect.
 */
package com.cf.dubaji.module.dubaji.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.databinding.ItemMessageRecSingleCardBinding
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.widget.animator.TypeHandlerAnimator

/**
 * A fate card in the chat: the card's text on a card; a tap opens the fate cards
 * (AIChatItemListener.onFateCardClick), in multi-select mode a tap selects the row.
 */
class ChatFateCardItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The card is inflated without attaching, so that init can add it with its own constraint
     * parameters.
     */
    private val card: View =
        LayoutInflater.from(context).inflate(R.layout.item_message_rec_single_card, this, false)
    private val mulSelect = ImageView(context)

    /** The row itself is the root, so the adapter's holder gets this view. */
    val viewBinding: ItemMessageRecSingleCardBinding = ItemMessageRecSingleCardBinding(this)

    private var message: ChatRecord? = null
    private var listener: AIChatItemListener? = null
    private var isMultiMode = false

    init {
        ItemMessageRecSingleCardBinding.bind(card)
        // The mark needs an id because the card's start is constrained to it.
        mulSelect.id = R.id.iv_chat_mul_select
        mulSelect.visibility = View.GONE
        addView(mulSelect, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
        })
        // A width of 0 with start and end constraints lets the card fill the space between the
        // mark and the parent's end. While the mark is gone, the card starts at the parent's
        // start.
        addView(card, LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
            startToEnd = mulSelect.id
            endToEnd = LayoutParams.PARENT_ID
        })
        card.setOnClickListener { onCardClick(it) }
        mulSelect.setOnClickListener { notifyMultiSelected() }
    }

    fun setListener(listener: AIChatItemListener?) {
        this.listener = listener
    }

    fun bind(message: ChatRecord, typeAnimator: TypeHandlerAnimator?) {
        this.message = message
        mulSelect.isSelected = message.isSelected
        // The card layout must contain tv_list_item_title, or the !! throws.
        card.findViewById<TextView>(R.id.tv_list_item_title)!!.text = message.content
    }

    fun setMultiSelectorBtnVisible(visible: Boolean) {
        isMultiMode = visible
        mulSelect.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onCardClick(v: View) {
        if (isMultiMode) {
            notifyMultiSelected()
        } else {
            listener?.onFateCardClick(v, message)
        }
    }

    private fun notifyMultiSelected() {
        // The shown selection is not changed here; it changes only when the row is bound again
        // with the record's new isSelected.
        listener?.onMultiSelected(mulSelect, message, !mulSelect.isSelected)
    }
}
