/*
 * RecyclerView adapter that shows a list of AssistantInfo rows, each drawn by a
 * CharacterListStyleViewHolder. Assigning assistantList picks the refresh: a full redraw when the
 * row count changes, or per-position updates when it does not. Every row reports the ordinal of
 * itemType as its view type, and onCreateViewHolder passes that on to buildHolder.
 * ItemType.fromLayoutType turns a LayoutType into the matching ItemType, and categoryId is used
 * only in log messages.
 */
package com.cf.dubaji.module.skill.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.module.encounter.adapter.SkillChildTabAdapter
import com.cf.dubaji.module.encounter.adapter.SkillChildTabAdapter.LayoutType

private const val TAG = "CharacterCardAdapter"

@SuppressLint("NotifyDataSetChanged")
class CharacterCardAdapter(val categoryId : String = "") :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var assistantList: List<AssistantInfo> = emptyList()
        set(assistantList) {
            // A change in row count, such as 3 rows to 5, redraws everything without comparing
            // rows.
            if (field.size != assistantList.size) {
                Log.d("RTAO", "$categoryId setAssistantList: size not equal")
                // toList stores a new list, so later changes to the caller's own mutable list do
                // not reach the shown rows without a notify.
                field = assistantList.toList()
                notifyDataSetChanged()
                return
            }
            // With equal sizes, rows are compared by position and only rows that differ are redrawn.
            // The stored list is kept when no row differs.
            var needRefreshIndex = mutableListOf<Int>()
            for (i in 0 until field.size) {
                val oldItem = field[i]
                val newInfo = assistantList[i]
                // Rows are matched by equals at the same index, so old [a, b, c] and new [a, x, c]
                // refresh only index 1.
                if (oldItem != newInfo) {
                    Log.d(
                        TAG,
                        "$categoryId setAssistantList: ${oldItem.functionId} ${oldItem.curStoryId} ${newInfo.functionId} ${newInfo.curStoryId}"
                    )
                    needRefreshIndex.add(i)
                }
            }
            if (needRefreshIndex.isNotEmpty()) {
                field = assistantList.toList()
                needRefreshIndex.forEach { notifyItemChanged(it) }
            }
        }
    /**
     * Passed on as its ordinal, so reordering the ItemType constants changes the view type passed
     * to buildHolder. Setting it does not notify, so rows already shown are not redrawn.
     */
    var itemType = ItemType.ITEM_TYPE_LIST

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val assistantInfo = assistantList[position]
        // Any other holder type is left unbound.
        if (holder is CharacterListStyleViewHolder) {
            holder.bindData(assistantInfo)
        }
    }


    override fun getItemCount() = assistantList.size

    override fun getItemViewType(position: Int): Int {
        // All positions share one view type, so a list never mixes layouts.
        return itemType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CharacterListStyleViewHolder.buildHolder(parent, viewType)
    }


    //======================================展示布局======================================//
    enum class ItemType {
        ITEM_TYPE_LIST, //默认竖列表
        ITEM_TYPE_CARD_2, //默认双列表
        ITEM_TYPE_CHAT_LIST, //消息交互列表
        ITEM_TYPE_COLLECT_LIST, //收藏列表
        ;

        companion object {
            /**
             * The when has no else branch, so each LayoutType value needs its own branch here.
             */
            fun fromLayoutType(layoutType: SkillChildTabAdapter.LayoutType): ItemType {
                return when (layoutType) {
                    LayoutType.LAYOUT_LIST -> {
                        ITEM_TYPE_LIST
                    }
                    LayoutType.LAYOUT_DOUBLE_CARD_LIST -> {
                        ITEM_TYPE_CARD_2
                    }
                    LayoutType.LAYOUT_CHAT_LIST -> {
                        ITEM_TYPE_CHAT_LIST
                    }
                    LayoutType.LAYOUT_COLLECT_LIST -> {
                        ITEM_TYPE_COLLECT_LIST
                    }
                }
            }
        }
    }
}
