package com.cf.dubaji.bean

import com.cf.dubaji.model.dubaji.behavior.action.DubajiAction

/**
 * One row of a chat, as shown and as stored in tb_ChatRecords.
 *
 * @property from ChatSource ordinal
 * @property chatType function id of the character
 * @property typeEffect the content is shown with the typing effect
 * @property timeFMUnixStampMilliSecond creation time in ms
 */
data class ChatRecord(
    val id: Long,
    val from: Int,
    var content: String,
    val chatType: String,
    val state: ChatMessageState = ChatMessageState.NORMAL,
    val emotion: List<DubajiAction.EM_ACTIONS>? = null,
    var audioFiles: List<String>? = null,
    var audioDuration: List<Int>? = null,
    val questionId: String? = null,
    val modelId: Int = 0,
    val time: String = "",
    val contentLength: Int = content.length,
    val charactorStoryId: String = "default",
    val timeFMUnixStampMilliSecond: Long = System.currentTimeMillis(),
    val typeEffect: Boolean = false,
    val isMock: Boolean = false
) {
    /** null: not rated */
    var like: Boolean? = null
    var supportTTs: Boolean = false
    var needShowTypeEffect: Boolean = typeEffect
    var isShowingTypeEffect: Boolean = false
    var lastMessageLength: Int = 0
    var isSelected: Boolean = false
    // An answer that carries its audio.
    val player: Boolean get() = !audioFiles.isNullOrEmpty()
    var isShowBtnGroup: Boolean = false

    val timeStamp: Long
        get() = timeFMUnixStampMilliSecond

    /** The names the chat adapter and fragment give isShowBtnGroup and isShowingTypeEffect. */
    var showBtnGroup: Boolean
        @JvmName("showBtnGroup") get() = isShowBtnGroup
        @JvmName("showBtnGroup") set(value) { isShowBtnGroup = value }
    var showingTypeEffect: Boolean
        @JvmName("showingTypeEffect") get() = isShowingTypeEffect
        @JvmName("showingTypeEffect") set(value) { isShowingTypeEffect = value }
}
