/*
 * Shows a list of chat records, each in a message row, passing no typing animator when binding.
 * setRecords stores the given list by reference and redraws every row. Each bind also hides the
 * operator group.
 */
package com.cf.dubaji.module.dubaji.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.module.dubaji.widget.DubajiChatMessageItemView

private const val TAG = "DubajiHistoryChatAdapter"

/**
 * The mascot's past messages, one message row each, shown as they were (no typing, no buttons).
 */
class DubajiHistoryChatAdapter : RecyclerView.Adapter<DubajiHistoryChatAdapter.ViewHolder>() {

    private var records: List<ChatRecord> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setRecords(records: List<ChatRecord>) {
        this.records = records
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = records.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = DubajiChatMessageItemView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
        return ViewHolder(view.viewBinding)
    }

    /**
     * Every holder here comes from onCreateViewHolder, which creates only
     * DubajiChatMessageItemView rows. The group is hidden on each bind so that reused rows stay
     * without buttons.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as DubajiChatMessageItemView).apply {
            bind(records[position], null)
            setOperatorGroupVisibility(false)
        }
    }

    /**
     * DubajiChatAdapter also uses this holder, so it wraps any binding and uses the binding's root
     * as itemView.
     */
    class ViewHolder(val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
