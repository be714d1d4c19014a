package com.cf.dubaji.bean

import com.cf.dubaji.model.dubaji.behavior.action.DubajiAction

/**
 * A chat row to store, without the display state of ChatRecord.
 */
data class ChatRecordInfo(
    val from: Int,
    val content: String,
    val chatType: String,
    val state: ChatMessageState = ChatMessageState.NORMAL,
    val emotion: List<DubajiAction.EM_ACTIONS>? = null,
    val audioFiles: List<String>? = null,
    val audioDuration: List<Int>? = null,
    val questionId: String? = null,
    val charactorStoryId: String = "default",
    /** Row id in the local database, for DataManager.updateMsg. */
    val id: Long = 0L
)
