/*
 * Builds a horizontal row in code: the multi-select mark, then a weighted box holding a title, a
 * column of two inflated cards, and a lower row with the favourite icon. The hand-made binding
 * names the mark firstIcon and the favourite secondIcon. bind splits the record's content into
 * non-blank lines and fills the two cards from them. A card tap sends the text that card shows, or
 * asks for selection in multi-select mode. The listener must be set for any tap to have an effect.
 */
package com.cf.dubaji.module.dubaji.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.databinding.ItemMessageRecBoxBinding
import com.cf.dubaji.databinding.ItemMessageRecSingleCardBinding
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.widget.animator.TypeHandlerAnimator

/**
 * A recommended-function card in the chat: a title over the card rows (one line of the record's
 * content each), the favourite mark under them and the multi-select mark in front. A tap on a card
 * asks that line as the next question (AIChatItemListener.onRecommendQuestionClick).
 */
class DubajiChatRecCardItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val viewBinding: ItemMessageRecBoxBinding

    private var message: ChatRecord? = null
    private var listener: AIChatItemListener? = null
    private var isMultiMode = false

    init {
        orientation = HORIZONTAL
        val mulSelect = ImageView(context).apply { visibility = View.GONE }
        val box = LinearLayout(context).apply { orientation = VERTICAL }
        val title = TextView(context)
        val firstContainer = LinearLayout(context).apply { orientation = VERTICAL }
        val secondContainer = LinearLayout(context).apply { orientation = HORIZONTAL }
        val favorite = ImageView(context).apply {
            setImageResource(R.drawable.btn_skill_favorite_selector_light)
            visibility = View.GONE
        }
        addView(mulSelect)
        // A width of 0 with weight 1 gives the box all the width the mark leaves.
        addView(box, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        box.addView(title)
        box.addView(firstContainer)
        box.addView(secondContainer)
        secondContainer.addView(favorite)
        // Each click listener captures its own card, so onCardClick reads the title of the card
        // that was tapped.
        val cards = List(2) {
            val card = LayoutInflater.from(context).inflate(R.layout.item_message_rec_single_card, firstContainer, false)
            firstContainer.addView(card)
            card.setOnClickListener { v -> onCardClick(v, card) }
            ItemMessageRecSingleCardBinding.bind(card)
        }
        viewBinding = ItemMessageRecBoxBinding(this, mulSelect, favorite, ImageView(context),
            firstContainer, secondContainer, title, cards[0], cards[1])
        mulSelect.setOnClickListener { notifyMultiSelected() }
    }

    fun setListener(listener: AIChatItemListener?) {
        this.listener = listener
    }

    fun bind(message: ChatRecord, typeAnimator: TypeHandlerAnimator?, showTitle: Boolean) {
        this.message = message
        viewBinding.firstIcon.isSelected = message.isSelected
        // Example: "A\n\nB\nC" gives [A, B, C], so the cards show A and B and C is not shown.
        // Empty content hides both cards.
        val lines = message.content.lines().filter { it.isNotBlank() }
        viewBinding.titleText.visibility = if (showTitle) View.VISIBLE else View.GONE
        // The title is always this string resource, whatever the record holds.
        viewBinding.titleText.setText(R.string.try_to_ask_question)
        listOf(viewBinding.firstCard, viewBinding.secondCard).forEachIndexed { i, card ->
            val line = lines.getOrNull(i)
            card.root.visibility = if (line == null) View.GONE else View.VISIBLE
            card.root.findViewById<TextView>(R.id.tv_list_item_title)!!.text = line ?: ""
        }
    }

    fun setFavoriteVisibility(visible: Boolean) {
        viewBinding.secondIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMultiSelectorBtnVisible(visible: Boolean) {
        isMultiMode = visible
        viewBinding.firstIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onCardClick(v: View, card: View) {
        if (isMultiMode) {
            notifyMultiSelected()
            return
        }
        // The question is the text that bind last wrote into this card.
        val line = card.findViewById<TextView>(R.id.tv_list_item_title)!!.text.toString()
        listener?.onRecommendQuestionClick(v, line)
    }

    private fun notifyMultiSelected() {
        listener?.onMultiSelected(viewBinding.firstIcon, message, !viewBinding.firstIcon.isSelected)
    }
}
