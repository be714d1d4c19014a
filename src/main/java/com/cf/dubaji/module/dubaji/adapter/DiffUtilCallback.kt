/*
 * Compares two lists of chat records for DiffUtil. The caller fills oldList and newList before
 * each diff. Rows count as the same item when their ids match. Their contents count as the same
 * only when the records are equal.
 */
package com.cf.dubaji.module.dubaji.adapter

import androidx.recyclerview.widget.DiffUtil

import com.cf.dubaji.bean.ChatRecord

internal class DiffUtilCallback : DiffUtil.Callback() {
    var oldList: List<ChatRecord> = emptyList()
    var newList: List<ChatRecord> = emptyList()

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * An index past the end of a list gives null, so two positions that are both out of range
     * count as the same item.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList.getOrNull(oldItemPosition)
        val newItem = newList.getOrNull(newItemPosition)
        return if (oldItem == null || newItem == null) {
            oldItem == null && newItem == null
        } else {
            oldItem.id == newItem.id
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList.getOrNull(oldItemPosition)
        val newItem = newList.getOrNull(newItemPosition)
        return when {
            oldItem != null && newItem != null -> {
                oldItem == newItem
            }

            oldItem == null && newItem == null -> {
                true
            }

            else -> {
                // Reached only when exactly one of the two positions is out of range, and it
                // throws AssertionError.
                throw AssertionError()
            }
        }
    }
}
