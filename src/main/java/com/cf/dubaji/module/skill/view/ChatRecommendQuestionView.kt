/*
 * Shows a title and a column of recommended question rows inside a container, and routes taps
 * either to a per-question callback or to multi-select. addQuestion matches the number of row
 * views to the new list, keeping up to two removed rows in a small pool for reuse, and then
 * rewrites every row's text. When multi-select mode is on, a tap on a row, the root or the check
 * icon asks listener.onMultiSelected for the opposite of the icon's current state. The icon's
 * selected state itself is changed only by bind, from the ChatRecord it stores for that callback.
 */
package com.cf.dubaji.module.skill.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.databinding.ItemQuestionRecommendBinding
import com.cf.dubaji.module.chat.adapter.AIChatItemListener

class ChatRecommendQuestionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Only the size of this list is read, as the old row count in addQuestion.
     */
    private var questionList = listOf<String>()
    var title: String? = null
        set(value) {
            viewBinding.tvTitle.text = value
            field = value
        }
    /**
     * The layout is inflated with this view as its parent, and init forces it on first access, so
     * the title setter can rely on it.
     */
    val viewBinding: ItemQuestionRecommendBinding by lazy {
        ItemQuestionRecommendBinding.inflate(LayoutInflater.from(context), this@ChatRecommendQuestionView)
    }
    private var isMultiMode = false
    private val currentQuestionViews = mutableListOf<ChatQuestionItemView>()
    /**
     * A pool of detached rows, capped at two; any row removed while it is full is dropped.
     */
    private val cacheQuestionView = mutableListOf<ChatQuestionItemView>()
    private var message: ChatRecord? = null
    var listener: AIChatItemListener? = null
    var onQuestionItemClickListener: OnQuestionItemClickListener? = null

    init {
        viewBinding.recQuestionContent.setBackgroundResource(R.drawable.chat_bg_listitem_recommend_box)
        val padding  = 16.dp.toInt()
        viewBinding.recQuestionContent.setPadding(padding,padding,padding,padding)
        viewBinding.tvTitle.text = context.getString(R.string.try_to_ask_question)
    }

    /**
     * The Long is narrowed to Int, which keeps the low 32 bits, so an ARGB value such as
     * 0xFF4DC8FB passes through unchanged.
     */
    private fun changeDrawableColor(drawable: Drawable, color: Long) {
        val drawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(drawable, color.toInt())
    }

    /**
     * Each new row gets full width, a 3dp margin above and below, and a click handler bound to the
     * row itself, so it reports its own text.
     */
    private fun createView(): ChatQuestionItemView {

        return ChatQuestionItemView(context).apply {
            setColor(Color.parseColor("#4DC8FB"))
            val params: MarginLayoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
            val margin = 3.dp.toInt()
            params.setMargins(params.leftMargin, margin, params.rightMargin, margin)
            layoutParams = params
            val padding = 2.dp.toInt()
            setPadding(0, padding, 0, padding)
            setBackgroundResource(R.drawable.bg_item_radius_6dp_color_white_selector)
            setOnClickListener { onQuestionItemClick(this, it) }
        }
    }

    /**
     * In multi mode a row tap toggles selection instead of reporting the question; a null text is
     * reported as an empty string.
     */
    private fun onQuestionItemClick(questionView: ChatQuestionItemView, v: View) {
        if (isMultiMode) {
            notifyMultiSelected()
        } else {
            onQuestionItemClickListener?.onClick(v, questionView.text ?: "")
        }
    }

    private fun onMultiSelectorBtnClick(v: View) {
        if (isMultiMode) {
            notifyMultiSelected()
        }
    }

    private fun onBindClick(v: View) {
        notifyMultiSelected()
    }

    /**
     * stepCount is the old size minus the new size; for example, 5 old rows and 3 new questions
     * give 2, so the last two rows are removed, while 1 old and 4 new give -3, so three rows come
     * from the pool or are newly created.
     */
    @MainThread
    fun addQuestion(questions: List<String>) {
        val stepCount = questionList.size - questions.size
        // The list is replaced only when the size changes, but texts are rewritten below in every
        // case, so a same-size list still updates.
        if (stepCount != 0) {
            questionList = questions
        }
        when {
            stepCount > 0 -> {
                repeat(stepCount) {
                    val view = currentQuestionViews.removeAt(currentQuestionViews.lastIndex)
                    if (cacheQuestionView.size < 2) {
                        cacheQuestionView.add(view)
                    }
                    viewBinding.recQuestionContent.removeView(view)
                }
            }

            stepCount < 0 -> {
                repeat(-stepCount) {
                    val view = cacheQuestionView.removeLastOrNull() ?: createView()
                    currentQuestionViews.add(view)
                    viewBinding.recQuestionContent.addView(view)
                }

            }
        }
        // After the adjustment currentQuestionViews has exactly questions.size entries, so each
        // index is valid.
        repeat(questions.size) {
            currentQuestionViews[it].text = questions[it]
        }
    }

    /**
     * The icon handler always notifies, whether or not multi mode is on.
     */
    fun bind(message: ChatRecord) {
        this.message = message
        viewBinding.ivChatMulSelect.isSelected = message.isSelected
        viewBinding.ivChatMulSelect.setOnClickListener { onBindClick(it) }
    }

    /**
     * The tinted drawable replaces whatever background init or changeDarkTheme set.
     */
    fun changeBgColor(color: Long) {
        val bg = context.getDrawable(R.drawable.chat_bg_listitem_ai_message_box_dark)!!
        changeDrawableColor(bg, color)
        viewBinding.recQuestionContent.background = bg
    }

    /**
     * This sets the dark drawable untinted, which drops any tint from changeBgColor.
     */
    fun changeDarkTheme() {
        viewBinding.tvTitle.setTextColor(Color.WHITE)
        viewBinding.recQuestionContent.setBackgroundResource(R.drawable.chat_bg_listitem_ai_message_box_dark)
    }

    /**
     * isMultiMode follows the icon's visibility; the root handler acts only in multi mode and is
     * set again on each call.
     */
    fun setMultiSelectorBtnVisible(visible: Boolean) {
        viewBinding.ivChatMulSelect.visibility = if (visible) View.VISIBLE else View.GONE
        isMultiMode = visible
        viewBinding.root.setOnClickListener { onMultiSelectorBtnClick(it) }
    }

    private fun notifyMultiSelected() {
        // The third argument is the state being requested, so a selected icon asks to be
        // deselected.
        listener?.onMultiSelected(viewBinding.ivChatMulSelect, message, !viewBinding.ivChatMulSelect.isSelected)
    }

    fun interface OnQuestionItemClickListener {
        fun onClick(v: View, question: String)
    }
}
