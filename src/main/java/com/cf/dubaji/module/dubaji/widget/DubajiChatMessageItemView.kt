package com.cf.dubaji.module.dubaji.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatMessageState
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.databinding.ItemMessageBoxBinding
import com.cf.dubaji.global.ChatCfg
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.util.ClipboardUtil
import com.cf.dubaji.util.StrUtil
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.widget.animator.TypeHandlerAnimator

/**
 * One message row of a chat: the user's bubble on the right, or the character's answer on the
 * left with its waiting state, audio button and operator group (copy, refresh, like, dislike,
 * clean topic). Clicks go to the [AIChatItemListener].
 */
class DubajiChatMessageItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val viewBinding: ItemMessageBoxBinding by lazy {
        ItemMessageBoxBinding.inflate(LayoutInflater.from(context), this)
    }

    private var listener: AIChatItemListener? = null
    private var message: ChatRecord? = null

    init {
        viewBinding.ivCopy.setOnClickListener {
            ClipboardUtil.copyToClipboard(context, message?.content)
            ToastUtil.singleShow(context.getString(R.string.copy_success))
        }
        viewBinding.ivRefresh.setOnClickListener { listener?.onRefreshAnswerClick(it, message) }
        viewBinding.ivCleanTopic.setOnClickListener { listener?.onCleanTopicClick(it, message) }
        viewBinding.ivLike.setOnClickListener { listener?.onLikeClick(it, message, true) }
        viewBinding.ivUnlike.setOnClickListener { listener?.onLikeClick(it, message, false) }
        viewBinding.lvAiSideAudio.setOnClickListener { listener?.onAudioPlayClick(it, message) }
        viewBinding.ivChatMulSelect.setOnClickListener { notifyMultiSelected() }
        val longClick = OnLongClickListener { listener?.onMessageLongClick(it, message) ?: false }
        viewBinding.tvChatAiSide.setOnLongClickListener(longClick)
        viewBinding.llSelfBubble.setOnLongClickListener(longClick)
    }

    fun setListener(listener: AIChatItemListener?) {
        this.listener = listener
    }

    fun bind(message: ChatRecord, typeAnimator: TypeHandlerAnimator?) {
        this.message = message
        viewBinding.ivChatMulSelect.isSelected = message.isSelected
        if (message.from == ChatSource.SELF.ordinal) {
            viewBinding.llAiSide.visibility = View.GONE
            viewBinding.llChatMySide.visibility = View.VISIBLE
            viewBinding.tvChatMySide.text = message.content
            setOnRetryClick(message)
            return
        }
        viewBinding.llChatMySide.visibility = View.GONE
        viewBinding.llAiSide.visibility = View.VISIBLE
        val waiting = message.state == ChatMessageState.WAITING && message.content.isEmpty()
        viewBinding.viewWaiting.visibility = if (waiting) View.VISIBLE else View.GONE
        viewBinding.tvChatAiSide.visibility = if (waiting) View.GONE else View.VISIBLE
        viewBinding.lvAiSideAudio.visibility =
            if (message.supportTTs && !waiting) View.VISIBLE else View.GONE
        if (typeAnimator != null && message.needShowTypeEffect) {
            // The animator types the record into the text view from where it stopped.
            typeAnimator.attachView(viewBinding.tvChatAiSide, true)
            typeAnimator.updateRecord(message)
            typeAnimator.startAnimation()
        } else {
            viewBinding.tvChatAiSide.text = StrUtil.toStyleString(message.content)
        }
        setDisplayFeedbackView(message)
    }

    /** The failed mark of the user's question asks again on a click. */
    private fun setOnRetryClick(message: ChatRecord) {
        val failed = message.state == ChatMessageState.FAILED
        viewBinding.ivFailedMark.visibility = if (failed) View.VISIBLE else View.GONE
        viewBinding.ivFailedMark.setOnClickListener { listener?.onMessageWarningClick(it, message) }
    }

    /** The like and dislike buttons show the record's rating; they show only with feedback on. */
    private fun setDisplayFeedbackView(message: ChatRecord) {
        val feedback = ChatCfg.feedbackSwitch == "open"
        viewBinding.ivLike.visibility = if (feedback) View.VISIBLE else View.GONE
        viewBinding.ivUnlike.visibility = if (feedback) View.VISIBLE else View.GONE
        viewBinding.ivLike.isSelected = message.like == true
        viewBinding.ivUnlike.isSelected = message.like == false
    }

    fun setOperatorGroupVisibility(visible: Boolean) {
        viewBinding.llFavorite.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMultiSelectorBtnVisible(visible: Boolean) {
        viewBinding.ivChatMulSelect.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            viewBinding.root.setOnClickListener { notifyMultiSelected() }
        } else {
            viewBinding.root.setOnClickListener(null)
            viewBinding.root.isClickable = false
        }
    }

    private fun notifyMultiSelected() {
        listener?.onMultiSelected(viewBinding.ivChatMulSelect, message, !viewBinding.ivChatMulSelect.isSelected)
    }

    fun changeDarkTheme() {
        viewBinding.tvChatAiSide.setTextColor(Color.WHITE)
        viewBinding.tvWaitingText.setTextColor(Color.WHITE)
        viewBinding.llAiSide.setBackgroundResource(R.drawable.chat_bg_listitem_ai_message_box_dark)
    }

    /** Tints the two bubbles; only the low 32 bits of each colour are used, as ARGB. */
    fun changeBgColor(aiColor: Long, selfColor: Long) {
        viewBinding.llAiSide.background?.mutate()?.setColorFilter(aiColor.toInt(), PorterDuff.Mode.SRC_IN)
        viewBinding.llSelfBubble.background?.mutate()?.setColorFilter(selfColor.toInt(), PorterDuff.Mode.SRC_IN)
    }
}
