/*
 * Shows chat records in a RecyclerView followed by one extra footer row, so the item count is
 * always the record count plus one. The view type comes from the record's `from` ordinal, and a
 * position with no record becomes the footer. Records change either through append, insert, delete
 * and update, which notify the change and rebind the rows after it, or through submitList, which
 * diffs against the shared DiffUtilCallback. Whether the operator buttons or the favourite control
 * show depends on which record is currently last, so edits near the end of the list also rebind
 * the rows next to them.
 */
package com.cf.dubaji.module.dubaji.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.global.ChatCfg
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.module.chat.view.FooterViewBinding
import com.cf.dubaji.module.dubaji.adapter.DubajiHistoryChatAdapter.ViewHolder
import com.cf.dubaji.module.dubaji.widget.DubajiChatMessageItemView
import com.cf.dubaji.module.dubaji.widget.DubajiChatRecCardItemView
import com.cf.dubaji.module.dubaji.widget.NewChatSeparator
import com.cf.dubaji.widget.animator.TypeHandlerAnimator

class DubajiChatAdapter() : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HISTORY = 0x01
        private const val VIEW_TYPE_FOOTER = 0x02
        private const val VIEW_TYPE_RECOMMEND_CARD = 0x03
        private const val VIEW_TYPE_SEPARATOR = 0x04
    }

    var listener: AIChatItemListener? = null
    var typeAnimator: TypeHandlerAnimator? = null

    private var chatRecords: MutableList<ChatRecord> = ArrayList()
    private val diffUtilCallback = DiffUtilCallback()
    /**
     * Holds the ids of records whose operator group was shown at their latest bind; an id is
     * removed when a bind hides the group.
     */
    private var shownBtnGroupId = mutableListOf<Long>()

    /**
     * Returns null only for the position equal to the record count, which is the footer. For
     * example, with 3 records, position 3 gives null.
     */
    private fun getItem(position: Int): ChatRecord? {
        return if (position < chatRecords.size) chatRecords[position] else null
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item != null) {
            when (item.from) {
                ChatSource.FUNCTION_RECOMMEND_CARD.ordinal -> VIEW_TYPE_RECOMMEND_CARD
                ChatSource.SEPARATOR.ordinal -> VIEW_TYPE_SEPARATOR
                else -> VIEW_TYPE_HISTORY
            }
        } else {
            VIEW_TYPE_FOOTER
        }
    }

    /**
     * Footer rows are inflated without being attached to the parent; all other types build a
     * custom view that is full width and wraps its height, and the holder wraps that view's
     * binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HISTORY -> {
                DubajiChatMessageItemView(parent.context).apply {
                    layoutParams = generateLayoutParams()
                }.let { ViewHolder(it.viewBinding) }
            }

            VIEW_TYPE_RECOMMEND_CARD -> {
                DubajiChatRecCardItemView(parent.context).apply {
                    layoutParams = generateLayoutParams()
                }.let { ViewHolder(it.viewBinding) }
            }

            VIEW_TYPE_SEPARATOR -> {
                NewChatSeparator(parent.context).apply {
                    layoutParams = generateLayoutParams()
                }.let { ViewHolder(it.viewBinding) }
            }

            else -> {
                FooterViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { ViewHolder(it) }
            }
        }
    }

    /**
     * The footer has no record, so nothing is bound for it.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        item?.let { itemView ->
            onBindMessage(holder.itemView, itemView)
        }
    }

    override fun getItemCount(): Int {
        return chatRecords.size + 1
    }

    /**
     * Uses indexOfLast, so if two records share an id only the later one is refreshed; an unknown
     * id is ignored.
     */
    fun updateChatRecord(id: Long) {
        val index = chatRecords.indexOfLast { it.id == id }
        if (index == -1) {
            return
        }
        notifyItemChanged(index)
    }

    private fun onBindMessage(view: View, message: ChatRecord) {
        val last = chatRecords.lastOrNull()
        // Second-to-last record. With a single record the index is -1, so getOrNull returns null.
        val old = chatRecords.getOrNull(chatRecords.lastIndex - 1)

        when (view) {
            is DubajiChatMessageItemView -> {

                // bind operator group
                val isCheckLast = when {
                    last == null -> {
                        false
                    }

                    // When a recommendation card closes the list, the message just before the card
                    // is treated as last.
                    last.from == ChatSource.FUNCTION_RECOMMEND_CARD.ordinal -> {
                        old == message
                    }

                    else -> {
                        message == last
                    }
                }
                view.apply {
                    setListener(this@DubajiChatAdapter.listener)
                    bind(message, this@DubajiChatAdapter.typeAnimator)
                }

                // The buttons show only for an AI reply that is not a mock, has no pending typing
                // effect and is effectively last; every other bind hides them, so recycled rows
                // never keep stale buttons.
                if (message.from == ChatSource.AI.ordinal && !message.isMock && !message.needShowTypeEffect && isCheckLast) {
                    view.setOperatorGroupVisibility(true)
                    shownBtnGroupId.add(message.id)
                } else {
                    view.setOperatorGroupVisibility(false)
                    shownBtnGroupId.remove(message.id)
                }
            }

            is DubajiChatRecCardItemView -> {
                val isCheckLast = message == last
                view.apply {
                    setListener(this@DubajiChatAdapter.listener)
                    bind(message, null, true)
                }
                // The favourite control shows only on the last record, and only while the feedback
                // switch reads "open".
                if (ChatCfg.feedbackSwitch == "open" && isCheckLast) {
                    view.setFavoriteVisibility(true)
                } else {
                    view.setFavoriteVisibility(false)
                }
            }
        }
    }

    fun updateChatRecord(chatRecord: ChatRecord) {
        updateChatRecord(chatRecord.id)
    }

    fun appendChatRecord(chatRecord: ChatRecord) {
        chatRecords.add(chatRecord)
        notifyItemInserted(chatRecords.size - 1)
        // Rebinds the two records before the new one, the new record and the footer row after it.
        val rebindStart = (chatRecords.size - 3).coerceAtLeast(0)
        // For example, if there are 5 records after the add, rebindStart is 2 and the count is 6 -
        // 2 = 4, covering positions 2 to 5. With only 1 record, positions 0 and 1 are rebound.
        notifyItemRangeChanged(rebindStart, itemCount - rebindStart)
    }

    /**
     * The position is found by id. Every row from that position through the footer is then
     * rebound, because the row that becomes last may now need its buttons.
     */
    fun deleteChatRecord(chatRecord: ChatRecord) {
        val itemPosition = chatRecords.indexOfFirst { it.id == chatRecord.id }
        if (itemPosition == -1) {
            return
        }
        chatRecords.remove(chatRecord)
        notifyItemRemoved(itemPosition)
        notifyItemRangeChanged(itemPosition, itemCount - itemPosition)
    }

    fun insertChatRecord(index: Int, chatRecord: ChatRecord) {
        // An index equal to the size appends the record; any larger index is ignored.
        if (index > chatRecords.size) {
            return
        }
        chatRecords.add(index, chatRecord)
        notifyItemInserted(index)
        notifyItemRangeChanged(index, itemCount - index)
    }

    /**
     * The diff is computed while chatRecords still holds the old list. The list is then swapped
     * for a copy of newList before dispatching, so that rebinds triggered during dispatch read the
     * new data. The callback runs only after the updates are dispatched. The footer is not part of
     * the diff, so it just shifts with the rows.
     */
    fun submitList(newList: List<ChatRecord>, callback: Runnable?) {
        diffUtilCallback.oldList = chatRecords
        diffUtilCallback.newList = newList

        val diffResult = DiffUtil.calculateDiff(diffUtilCallback)
        chatRecords = newList.toMutableList()
        diffResult.dispatchUpdatesTo(this)
        callback?.run()
    }

    private fun generateLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }
}
