/*
 * One chat row whose layout is inflated into this ConstraintLayout. The first access to the
 * binding in init inflates it during construction. Taps on the row's buttons are forwarded to the
 * AIChatItemListener along with the bound record, and the listener does the work. bind picks the
 * question side or the answer side from the record's source. On the answer side it chooses between
 * the waiting dots and the text, and either hands the text to the typing animator or shows it
 * whole. setMultiSelectorBtnVisible switches a mode in which a row tap asks for selection, and
 * voice taps are ignored.
 */
package com.cf.dubaji.module.dubaji.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatMessageState
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.databinding.ItemMessageBoxBinding
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.util.StrUtil
import com.cf.dubaji.widget.animator.TypeHandlerAnimator

/**
 * One chat message row: the character's answer on the left (waiting dots, typed text, its voice,
 * the copy/refresh/like/unlike/clean-topic buttons) or the user's question on the right (with the
 * warning mark of a failed send); the multi-select mark in front.
 */
class DubajiChatMessageItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val viewBinding: ItemMessageBoxBinding by lazy {
        ItemMessageBoxBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * This is null until the first bind, and the click handlers pass it on as it is.
     */
    private var message: ChatRecord? = null
    private var listener: AIChatItemListener? = null
    private var isMultiMode = false

    init {
        viewBinding.ivChatMulSelect.setOnClickListener { notifyMultiSelected() }
        // Voice taps do nothing in multi-select mode.
        viewBinding.lvAiSideAudio.setOnClickListener { if (!isMultiMode) listener?.onAudioPlayClick(it, message) }
        viewBinding.ivFailedMark.setOnClickListener { listener?.onMessageWarningClick(it, message) }
        viewBinding.ivRefresh.setOnClickListener { listener?.onRefreshAnswerClick(it, message) }
        viewBinding.ivCleanTopic.setOnClickListener { listener?.onCleanTopicClick(it, message) }
        viewBinding.ivLike.setOnClickListener { onLikeClick(it, true) }
        viewBinding.ivUnlike.setOnClickListener { onLikeClick(it, false) }
        viewBinding.ivCopy.setOnClickListener { copyContent() }
        // With no listener the long click is not consumed.
        val longClick = OnLongClickListener { v -> listener?.onMessageLongClick(v, message) ?: false }
        viewBinding.tvChatAiSide.setOnLongClickListener(longClick)
        viewBinding.llSelfBubble.setOnLongClickListener(longClick)
        // Outside multi-select mode, a tap on the row itself does nothing.
        setOnClickListener { if (isMultiMode) notifyMultiSelected() }
    }

    fun setListener(listener: AIChatItemListener?) {
        this.listener = listener
    }

    fun bind(message: ChatRecord, typeAnimator: TypeHandlerAnimator?) {
        this.message = message
        viewBinding.ivChatMulSelect.isSelected = message.isSelected
        // The source is stored as the enum's ordinal.
        if (message.from == ChatSource.SELF.ordinal) {
            viewBinding.llAiSide.visibility = View.GONE
            viewBinding.llChatMySide.visibility = View.VISIBLE
            // A spoken question has no text: its length in seconds stands for it.
            viewBinding.tvChatMySide.text = if (message.content.isEmpty() && !message.audioDuration.isNullOrEmpty()) {
                "${seconds(message.audioDuration)}\""
            } else {
                message.content
            }
            viewBinding.ivFailedMark.visibility =
                if (message.state == ChatMessageState.FAILED) View.VISIBLE else View.GONE
            // A question row returns early, so the answer side keeps whatever it was last bound
            // with; it is only hidden.
            return
        }
        viewBinding.llChatMySide.visibility = View.GONE
        viewBinding.llAiSide.visibility = View.VISIBLE
        viewBinding.tvQuestionText.visibility = View.GONE
        // A waiting answer that already has text shows that text instead of the dots.
        val waiting = message.state == ChatMessageState.WAITING && message.content.isEmpty()
        viewBinding.viewWaiting.visibility = if (waiting) View.VISIBLE else View.GONE
        viewBinding.tvChatAiSide.visibility = if (waiting) View.GONE else View.VISIBLE
        if (message.needShowTypeEffect && typeAnimator != null) {
            // The typed part so far is shown at once; the animator types the rest into this view.
            typeAnimator.updateRecord(message)
            typeAnimator.attachView(viewBinding.tvChatAiSide, true)
            // Example: with 50 characters of content and lastMessageLength 20, the first 20 are
            // set at once and the animator types the other 30. take throws on a negative length.
            val typed = message.content.take(message.lastMessageLength)
            viewBinding.tvChatAiSide.text = StrUtil.toStyleString(typed)
            typeAnimator.startAnimation()
        } else {
            // A row shown whole is detached from the animator before its full text is set.
            typeAnimator?.detachView(viewBinding.tvChatAiSide)
            viewBinding.tvChatAiSide.text = StrUtil.toStyleString(message.content)
        }
        // The voice button is hidden while the dots show.
        val hasVoice = message.supportTTs && !waiting
        viewBinding.lvAiSideAudio.visibility = if (hasVoice) View.VISIBLE else View.GONE
        // Example: parts of 1200 ms and 800 ms sum to 2000, and (2000 + 500) / 1000 gives 2
        // seconds. A sum of 0 gives an empty label.
        val seconds = seconds(message.audioDuration)
        viewBinding.tvAudio.text = if (seconds > 0) "${seconds}\"" else ""
        viewBinding.ibAudioLoading.visibility = View.GONE
        // A null like selects neither mark.
        viewBinding.ivLike.isSelected = message.like == true
        viewBinding.ivUnlike.isSelected = message.like == false
    }

    fun setOperatorGroupVisibility(visible: Boolean) {
        viewBinding.llFavorite.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMultiSelectorBtnVisible(visible: Boolean) {
        isMultiMode = visible
        viewBinding.ivChatMulSelect.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * This change is one-way; nothing here turns the colours back.
     */
    fun changeDarkTheme() {
        viewBinding.tvChatAiSide.setTextColor(Color.WHITE)
        viewBinding.tvWaitingText.setTextColor(Color.WHITE)
        viewBinding.tvAudio.setTextColor(Color.WHITE)
        viewBinding.llAiSide.setBackgroundResource(R.drawable.chat_bg_listitem_ai_message_box_dark)
    }

    /**
     * aiColor tints the answer bubble, selfColor the question bubble; only the low 32 bits are used
     * as an ARGB int (0xD8000000 is black at 85 %).
     */
    fun changeBgColor(aiColor: Long, selfColor: Long) {
        // mutate gives this row its own drawable state, so the tint does not reach other users of
        // the same resource.
        val aiBg = DrawableCompat.wrap(context.getDrawable(R.drawable.chat_bg_listitem_ai_message_box_dark)!!.mutate())
        DrawableCompat.setTint(aiBg, aiColor.toInt())
        viewBinding.llAiSide.background = aiBg
        viewBinding.llSelfBubble.setBackgroundColor(selfColor.toInt())
    }

    /** A voice's length in whole seconds (at least 1) from its parts' milliseconds, as the recorder and the answer's voice give them. */
    private fun seconds(durationsMs: List<Int>?): Int = durationsMs?.sum()?.takeIf { it > 0 }?.let { maxOf(1, (it + 500) / 1000) } ?: 0

    private fun onLikeClick(v: View, like: Boolean) {
        val record = message ?: return
        // The marks change only when the listener returns true; with no listener they stay as they
        // are.
        if (listener?.onLikeClick(v, record, like) == true) {
            viewBinding.ivLike.isSelected = like
            viewBinding.ivUnlike.isSelected = !like
        }
    }

    private fun copyContent() {
        // The clip label is "chat", and the whole content is copied, not only the part typed so
        // far.
        val content = message?.content ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("chat", content))
    }

    private fun notifyMultiSelected() {
        // Asks for the opposite of the shown selection; the listener decides and rebinds the row.
        listener?.onMultiSelected(viewBinding.ivChatMulSelect, message, !viewBinding.ivChatMulSelect.isSelected)
    }
}
