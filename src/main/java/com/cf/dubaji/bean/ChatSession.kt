package com.cf.dubaji.bean

/**
 * @property selfMessageId id of the user's question row
 * @property aiMessageId id of the answer row, null until it is added
 * @property nextPollDelay delay in ms the server asked for before the next get_answer
 * @property startTimestamp when the question was sent; the poll budget counts from it
 * @property failInfo fail_info of a refused question (see ChatVipLimitDialog.parse)
 */
data class ChatSession(
    val selfMessageId: Long,
    val aiMessageId: Long? = null,
    val questionId: String? = null,
    val state: ChatSessionState = ChatSessionState.REQ_NONE,
    val nextPollDelay: Int = 0,
    val startTimestamp: Long = System.currentTimeMillis(),
    val errCode: Int = 0,
    val errMsg: String? = null,
    val failInfo: Map<String, Any?>? = null
)
