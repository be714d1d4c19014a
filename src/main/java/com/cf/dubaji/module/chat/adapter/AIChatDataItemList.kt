package com.cf.dubaji.module.chat.adapter

import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.response.ChatExample

/**
 * The rows of a chat list as the adapter shows them: the "header" (welcome words) when needed,
 * the examples, then the chat records. A copy made from another list shares its records but not
 * the list, so the adapter's diff sees the old and the new state.
 */
class AIChatDataItemList(other: AIChatDataItemList? = null) : AbstractList<Any>() {

    companion object {
        /** The row of recommended questions; its questions come from the character. */
        val RECOMMEND_RECORD = ChatRecord(id = -100L, from = ChatSource.RECOMMEND.ordinal, content = "", chatType = "")
    }

    var needHeader: Boolean = other?.needHeader ?: false
        private set

    private val examples: MutableList<ChatExample> = other?.examples?.toMutableList() ?: mutableListOf()

    /** The chat records in order; removing through its iterator removes them from this list. */
    val allRecord: MutableList<ChatRecord> = other?.allRecord?.toMutableList() ?: mutableListOf()

    val hasRecords: Boolean
        get() = allRecord.isNotEmpty()

    val chatRecordCount: Int
        get() = allRecord.size

    override val size: Int
        get() = (if (needHeader) 1 else 0) + examples.size + allRecord.size

    override fun get(index: Int): Any {
        var i = index
        if (needHeader) {
            if (i == 0) return "header"
            i--
        }
        if (i < examples.size) return examples[i]
        return allRecord[i - examples.size]
    }

    fun setNeedHeader(need: Boolean) {
        needHeader = need
    }

    fun updateExampleList(list: List<ChatExample>?) {
        examples.clear()
        list?.let { examples.addAll(it) }
    }

    fun updateChatRecords(records: List<ChatRecord>) {
        allRecord.clear()
        allRecord.addAll(records)
    }

    fun addRecords(vararg records: ChatRecord) {
        allRecord.addAll(records)
    }

    fun removeRecords(vararg records: ChatRecord) {
        records.forEach { r -> allRecord.removeAll { it === r || it.id == r.id } }
    }

    fun replaceChatRecord(old: ChatRecord, new: ChatRecord) {
        val index = allRecord.indexOfFirst { it === old || it.id == old.id }
        if (index >= 0) allRecord[index] = new else allRecord.add(new)
    }

    fun findRecordById(id: Long): ChatRecord? = allRecord.lastOrNull { it.id == id }

    fun lastChatRecordOrNull(): ChatRecord? = allRecord.lastOrNull()

    fun removeRecommend() {
        allRecord.removeAll { it.from == ChatSource.RECOMMEND.ordinal }
    }

    /**
     * Moves the recommended questions to the end of the chat. Returns the new row, or null when
     * they are already the last row.
     */
    fun addMoreQuestion(): ChatRecord? {
        if (allRecord.lastOrNull()?.from == ChatSource.RECOMMEND.ordinal) return null
        removeRecommend()
        val record = RECOMMEND_RECORD.copy()
        allRecord.add(record)
        return record
    }
}
