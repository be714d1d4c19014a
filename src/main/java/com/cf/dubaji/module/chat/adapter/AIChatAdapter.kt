/*
 * Renders a mixed chat list in a RecyclerView: "header" and "footer" strings, example cards, and
 * chat records that are sorted by their source into message, recommend-question, separator and
 * fate-card rows. Data comes in through submitList, which marks the last record, drops empty plain
 * AI and self messages, hands the list to an AsyncListDiffer, and then redraws rows whose button
 * group was shown. getItemViewType picks the row type from the item, onCreateViewHolder builds a
 * custom view and applies dark mode once, and onBindViewHolder sends each row to a bind helper.
 * All helpers share the listener, the multi-selector flag and one typing animator.
 */
package com.cf.dubaji.module.chat.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatMessageState
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.response.ChatExample
import com.cf.dubaji.databinding.ItemChatSampleBinding
import com.cf.dubaji.global.ChatCfg
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.model.audioanswer.AudioAnswerLocalCache
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.module.chat.view.FooterViewBinding
import com.cf.dubaji.module.dubaji.widget.ChatFateCardItemView
import com.cf.dubaji.module.dubaji.widget.DubajiChatHeaderView
import com.cf.dubaji.module.dubaji.widget.DubajiChatMessageItemView
import com.cf.dubaji.module.dubaji.widget.DubajiChatRecCardItemView
import com.cf.dubaji.module.dubaji.widget.NewChatSeparator
import com.cf.dubaji.module.skill.view.ChatRecommendQuestionView
import com.cf.dubaji.module.welcome.GreetingMsgManger
import com.cf.dubaji.util.TimeUtils
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.widget.animator.TypeHandlerAnimator

class AIChatAdapter(
) : RecyclerView.Adapter<AIChatAdapter.ViewHolder>() {

    /**
     * Read only in onCreateViewHolder, so a change reaches only rows created afterwards; rows
     * already built keep their theme.
     */
    var darkMode = false
    private var welcomeRecord: ChatRecord? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateWelcomeRecord(welcomeRecord: ChatRecord?) {
        // The header reads this record each time it is bound in onBindHeader.
        this.welcomeRecord = welcomeRecord
        // Redraws position 0, so the new welcome record shows only when the "header" item is first
        // in the submitted list.
        notifyItemChanged(0)
    }

    /**
     * One instance is shared by the header and every message row, so stopping it affects whichever
     * row is typing.
     */
    private val typeAnimator: TypeHandlerAnimator = TypeHandlerAnimator().apply {
        delay = 50
    }

    private var lastMessageId: Long = 0

    /**
     * Every bind helper passes this flag to its view, so a change shows only on rows that are
     * bound again (see showMultiSelector).
     */
    var bShowMultiSelector = false

    var listener: AIChatItemListener? = null
        set(value) {
            field = value
            if (value != null) {
                // Each non-null value is also added to the animator's listeners, so typing events
                // reach the same listener as row clicks.
                typeAnimator.addListener(value)
            }
        }

    /**
     * Ids of AI records whose operator button group was last bound as visible. onBindMessage adds
     * and removes ids, and submitList's commit callback redraws these rows so their visibility is
     * worked out again against the new last record.
     */
    private var shownBtnGroupId = mutableListOf<Long>()

    companion object {
        // Plain tags for the row kinds. Footer (3) is also the fallback for any item that isn't
        // recognised.
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_SAMPLE = 1
        const val VIEW_TYPE_HISTORY = 2
        const val VIEW_TYPE_RECOMMEND_QUESTION = 4
        const val VIEW_TYPE_SEPARATOR = 5
        const val VIEW_TYPE_FOOTER = 3
        const val VIEW_TYPE_FATE_CARD = 6
    }

    private val diffCallback = object : DiffUtil.ItemCallback<Any>() {
        // Records match by id, so an edited record keeps its row; strings such as "header" and
        // other items match by equality.
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is ChatRecord && newItem is ChatRecord) {
                return oldItem.id == newItem.id
            }
            return oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }
    }
    /**
     * Owns the current list. Every position lookup reads differ.currentList, which is replaced
     * asynchronously, so new positions hold only once the commit callback of submitList has run.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    /**
     * If empty, it is filled from the string resource on the first recommend-row bind and then
     * reused.
     */
    var recAskTitle = ""

    /**
     * Given to each recommend-question row on every bind.
     */
    var recommendQuestion: List<String> = listOf()

    var defaultQuestion: String = ""

    /**
     * A message whose content equals this is treated as not really answered, and its operator
     * buttons stay hidden.
     */
    var defaultAnswer: String = ""

    private fun generateLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showMultiSelector(bShow: Boolean) {
        // Every row is bound again so that each view picks up the new flag.
        bShowMultiSelector = bShow
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyItemChangeByChatMessageId(id: Long) {
        // Searches from the end, so if two records share an id only the later one is redrawn; an
        // unknown id changes nothing.
        val lastIndex = differ.currentList.indexOfLast {
            it is ChatRecord && it.id == id
        }
        if (lastIndex != -1) {
            notifyItemChanged(lastIndex)
        }
    }

    fun getLastChatHistoryRecord(): ChatRecord? {
        // Walks backwards and returns the last plain history record, skipping separators,
        // recommend rows and fate cards; returns null on an empty list.
        for (i in itemCount - 1 downTo 0) {
            if (getItemViewType(i) == VIEW_TYPE_HISTORY && getItem(i) is ChatRecord) {
                return getItem(i) as ChatRecord
            }
        }
        return null
    }

    override fun getItemViewType(position: Int): Int {
        // A ChatRecord is sorted by its from value. For example, from == RECOMMEND.ordinal gives
        // 4. Strings other than "header", and any other type, become the footer.
        return when (val item = getItem(position)) {
            is ChatExample -> VIEW_TYPE_SAMPLE
            is ChatRecord -> {
                if (item.from == ChatSource.SEPARATOR.ordinal) {
                    VIEW_TYPE_SEPARATOR
                } else if (item.from == ChatSource.RECOMMEND.ordinal) {
                    VIEW_TYPE_RECOMMEND_QUESTION
                } else if (item.from == ChatSource.FATE_CARD.ordinal) {
                    CFLog.d("fatecard", "getItemViewType")
                    VIEW_TYPE_FATE_CARD
                } else {
                    VIEW_TYPE_HISTORY
                }

            }

            is String -> {
                if (item == "header") {
                    VIEW_TYPE_HEADER
                } else if (item == "footer") {
                    VIEW_TYPE_FOOTER
                } else {
                    VIEW_TYPE_FOOTER
                }
            }

            else -> VIEW_TYPE_FOOTER
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: AIChatDataItemList, successfulCallback: Runnable?) {
        val lastMessage = list.lastChatRecordOrNull()
        if (lastMessage != null) {
            lastMessage.showBtnGroup = true
            lastMessageId = lastMessage.id
        } else {
            lastMessageId = 0
        }

        // 删除 content 为空的数据
        val iterator = list.allRecord.iterator()
        while (iterator.hasNext()) {
            val chatMessage = iterator.next()
            // A record is dropped only if it is NORMAL, its content is empty, it comes from AI or
            // SELF, and it has no audio files and an empty audioDuration. A SELF record with empty
            // content but an audioDuration is kept as a voice message.
            if (chatMessage.state == ChatMessageState.NORMAL && (chatMessage.content.isEmpty()) &&
                (chatMessage.from == ChatSource.AI.ordinal || chatMessage.from == ChatSource.SELF.ordinal)
            ) {
                if (chatMessage.audioFiles.isNullOrEmpty() && chatMessage.audioDuration.isNullOrEmpty()) {
                    CFLog.d("AIChatAdapter", "submitList: remove $chatMessage")
                    iterator.remove()
                }
            }
        }

        differ.submitList(list) {
            // Runs after the differ has committed, so the indices below refer to the new list.
            val currentList = differ.currentList
            // 按钮组进来，需要将按钮隐藏
            if (shownBtnGroupId.isNotEmpty()) {
                // 获取 differ 下所有的 index
                for (i in currentList.indices.reversed()) {
                    // Items that are not records cannot hold a button group, so they are skipped.
                    val record = currentList[i] as? ChatRecord ?: continue
                    if (shownBtnGroupId.contains(record.id)) {
                        Log.d("AIChatAdapter", "submitList: shownBtnGroupId ${record.id}")
                        notifyItemChanged(i)
                    }
                }
            } else {
                Log.d("AIChatAdapter", "submitList: shownBtnGroupId is empty")
            }
            // Runs after the redraw notifications, so the caller sees the committed list.
            successfulCallback?.run()
        }
    }

    fun stopTypeAnimation() {
        typeAnimator.stopAnimation()
    }

    fun forceStopTypeAnimator() {
        typeAnimator.forceStopAnimation()
    }

    /**
     * Starts from bSupportTTs, and each later check can only switch TTS off, never on.
     */
    private fun updateMessageTTs(message: ChatRecord) {
        // 更新消息 TTs 播放状态
        message.supportTTs = bSupportTTs

        val daysDifference = TimeUtils.getDaysDifference(message.timeStamp)
        CFLog.d("AIChatAdapter", "daysDiffer $daysDifference")
        // 前置统一判断
        if (daysDifference < -30) {
            message.supportTTs = false
        }

        message.timeStamp.let {
            // A timestamp of 0 skips the audio-support cut-off check, so such a record keeps the
            // value set so far.
            if (it != 0L) {
                if (it < AudioAnswerLocalCache.getAudioSeparateSupportTime()) {
                    message.supportTTs = false
                }
            }
        }

        if (message.questionId == GreetingMsgManger.skillWelcomeQuestionId) {
            message.supportTTs = false
        }

        if (message.questionId == "mock") {
            // A "mock" answer keeps TTS only when a voice URL has been set.
            if (mockAnswerVoiceUrl.isNullOrEmpty()) {
                message.supportTTs = false
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The type is worked out again from the item. A sample or history row whose item has the
        // wrong class throws, other mismatches are skipped, and footers need no binding.
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> {
                onBindHeader(holder.itemView)
            }

            VIEW_TYPE_SAMPLE -> {
                if (item is ChatExample) {
                    onBindExample(holder.viewBinding as? ItemChatSampleBinding, item)
                } else {
                    throw IllegalArgumentException("no match type")
                }
            }

            VIEW_TYPE_HISTORY -> {
                if (item is ChatRecord) {
                    onBindMessage(holder.itemView, item)
                } else {
                    throw IllegalArgumentException("no match type")
                }

            }

            VIEW_TYPE_RECOMMEND_QUESTION -> {
                if (item is ChatRecord) {
                    onBindRecommendQuestion(holder.itemView, item)
                    // Set again on every bind. It passes the RECOMMEND_RECORD constant instead of
                    // the item, and returns false when there is no listener, so the long click is
                    // not consumed.
                    holder.itemView.setOnLongClickListener {
                        listener?.onMessageLongClick(it, AIChatDataItemList.RECOMMEND_RECORD)
                            ?: false
                    }
                }
            }

            VIEW_TYPE_SEPARATOR -> {
                if (item is ChatRecord) {
                    onBindSeparator(holder.itemView, item)
                }
            }

            VIEW_TYPE_FATE_CARD -> {
                CFLog.d("fatecard", "onBindViewHolder")
                if (item is ChatRecord) {
                    CFLog.d("fatecard", "onBindViewHolder 2 ")
                    onBindFateCard(holder.itemView, item)
                }
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Dark mode is applied only here, when the view is created, and is not applied again on
        // rebinding. Each custom view returns its own viewBinding, whose root becomes the row.
        if (viewType == VIEW_TYPE_HEADER) {
            val view = DubajiChatHeaderView(
                parent.context
            )
            if (darkMode) {
                view.changeDarkTheme(true)
                view.changeBgColor(0xD8000000, 0xF2323C45)
            } else {
                view.changeDarkTheme(false)
            }
            view.layoutParams = generateLayoutParams()
            return ViewHolder(view.viewBinding)
        } else if (viewType == VIEW_TYPE_SAMPLE) {
            val view = ItemChatSampleBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(view)
        } else if (viewType == VIEW_TYPE_HISTORY) {
            val view = DubajiChatMessageItemView(
                parent.context
            )
            if (darkMode) {
                view.changeDarkTheme()
                view.changeBgColor(0xD8000000, 0xF21D6F90)
            }
            view.layoutParams = generateLayoutParams()
            return ViewHolder(view.viewBinding)
        } else if (viewType == VIEW_TYPE_RECOMMEND_QUESTION) {
            val view = ChatRecommendQuestionView(
                parent.context
            )
            if (darkMode) {
                view.changeDarkTheme()
                view.changeBgColor(0xD8000000)
            }
            // Recommend rows have a fixed width of 300dp instead of matching the parent.
            val width = 300.dp.toInt()
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            // The adapter listener is read when the click happens, so a listener set later still
            // gets recommend clicks.
            view.onQuestionItemClickListener = ChatRecommendQuestionView.OnQuestionItemClickListener { v, question ->
                listener?.onRecommendQuestionClick(v, question)
            }
            return ViewHolder(view.viewBinding)
        } else if (viewType == VIEW_TYPE_SEPARATOR) {
            val view = NewChatSeparator(
                parent.context
            )
            view.layoutParams = generateLayoutParams()
            if (darkMode) {
                view.changeDarkTheme()
            }
            return ViewHolder(view.viewBinding)
        } else if (viewType == VIEW_TYPE_FATE_CARD) {
            CFLog.d("fatecard", "onCreateViewHolder")
            return ViewHolder(
                ChatFateCardItemView(
                    parent.context
                ).apply {
                    layoutParams = generateLayoutParams()
                }.viewBinding
            )
        } else {
            return ViewHolder(FooterViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    // Stops the answer audio that a row plays.
    fun stopPlaying() = DubajiBehaviorHelper.stopActionAudioGroup()

    // Redraws the row whose answer audio starts on its own, and a row whose play state changed.
    fun autoPlaySoundTargetRecordId(id: Long) = notifyItemChangeByChatMessageId(id)

    /**
     * Redraws by adapter position, not by record id.
     */
    fun updatePlayerState(position: Int) = notifyItemChanged(position)

    fun getItem(position: Int): Any {
        // A position outside the current list throws IndexOutOfBoundsException.
        return differ.currentList[position]
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    private fun onBindHeader(itemView: View) {
        if (itemView is DubajiChatHeaderView) {
            // The header gets the shared animator, so typing on the welcome record can be stopped
            // through stopTypeAnimation.
            itemView.bind(welcomeRecord, typeAnimator)
            itemView.setMultiSelectorBtnVisible(bShowMultiSelector)
            itemView.setListener(listener)
        }
    }

    private fun onBindExample(binding: ItemChatSampleBinding?, example: ChatExample) {
        binding?.apply {
            tvTitle.text = example.title
            tvQuestion.text = example.question
            ImgLoader.loadPic(
                example.iconUrl,
                ivTitleIcon,
                R.drawable.icon_chat_example_default,
                R.drawable.icon_chat_example_default
            )

            // The click passes the card's root view together with the example.
            clQuestion.setOnClickListener {
                listener?.onExampleClick(root, example)
            }
        }
    }

    private fun onBindFateCard(view: View, message: ChatRecord) {
        (view as? ChatFateCardItemView)?.apply {
            setListener(listener)
            setMultiSelectorBtnVisible(bShowMultiSelector)
            // bind data
            bind(message, null)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onBindMessage(view: View, message: ChatRecord) {
        // This is the last ChatRecord of any source. If it is a recommend row, the record just
        // before it is compared instead; for [A(AI), R(recommend)], message A counts as last. The
        // record before it is null when that item is a string such as the header.
        val lastRecordIndex = differ.currentList.indexOfLast { it is ChatRecord }
        val lastRecord =
            if (lastRecordIndex != -1) differ.currentList[lastRecordIndex] as? ChatRecord else null
        val secondLastRecord =
            if (lastRecordIndex - 1 >= 0) differ.currentList[lastRecordIndex - 1] as? ChatRecord else null

        (view as? DubajiChatMessageItemView)?.apply {
            val showOperatorBtnGroup = if (lastRecord?.from == ChatSource.RECOMMEND.ordinal) {
                secondLastRecord == message
            } else {
                lastRecord == message
            }
            val notActualSuccessAnswered = message.content == defaultAnswer
            setListener(listener)

            // Runs before bind so the view reads the final supportTTs value.
            updateMessageTTs(message)

            bind(message, typeAnimator)

            // 如果该条消息是Ai的消息，且是最后一条消息，则需要显示操作按钮组
            if (message.from == ChatSource.AI.ordinal && !message.isMock && !message.needShowTypeEffect && showOperatorBtnGroup && !notActualSuccessAnswered &&
                message.state == ChatMessageState.NORMAL
            ) {
                setOperatorGroupVisibility(true)
                // Recording the id lets the next submitList redraw this row, which hides the
                // buttons once it is no longer last.
                shownBtnGroupId.add(message.id)
            } else {
                setOperatorGroupVisibility(false)
                shownBtnGroupId.remove(message.id)
            }
            setMultiSelectorBtnVisible(bShowMultiSelector)
        } ?: (view as? DubajiChatRecCardItemView)?.apply {
            // 消息
            setListener(listener)

            // This card compares directly with the last record and ignores recommend rows.
            val showOperatorBtnGroup = message == lastRecord

            bind(message, null, true)
            // The favorite button shows only when the feedback switch is "open" and the card is
            // the last record.
            if (ChatCfg.feedbackSwitch == "open" && showOperatorBtnGroup) {
                setFavoriteVisibility(true)
            } else {
                setFavoriteVisibility(false)
            }
            setMultiSelectorBtnVisible(bShowMultiSelector)
        }
    }

    private fun onBindRecommendQuestion(view: View, message: ChatRecord) {
        (view as? ChatRecommendQuestionView)?.apply {
            this.listener = this@AIChatAdapter.listener
            addQuestion(recommendQuestion)
            if (recAskTitle.isEmpty()) {
                // Cached in the field, so every later row reuses this title.
                recAskTitle = context.getString(R.string.try_to_ask_question)
            }
            title = recAskTitle
            setMultiSelectorBtnVisible(bShowMultiSelector)
            bind(message)
        }
    }

    private fun onBindSeparator(view: View, message: ChatRecord) {
        (view as? NewChatSeparator)?.apply {
            this.listener = this@AIChatAdapter.listener
            setContent(message.content)
            setMultiSelectorBtnVisible(bShowMultiSelector)
            // The content is set before bind, from the record's own content.
            this@apply.bind(message)
        }
    }

    /**
     * Checked only for records whose questionId is "mock"; a null or empty value turns off TTS for
     * them.
     */
    var mockAnswerVoiceUrl: String? = null

    /**
     * The starting TTS support for every message before updateMessageTTs applies its checks.
     */
    var bSupportTTs: Boolean = false

    /**
     * Keeps the binding so sample rows can get their ItemChatSampleBinding back; the row view is
     * the binding's root.
     */
    class ViewHolder(val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
