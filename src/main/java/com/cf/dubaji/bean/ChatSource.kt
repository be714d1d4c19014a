package com.cf.dubaji.bean

/**
 * Who a chat row comes from. ChatRecord.from and the database store the ordinal, so the order
 * must not change.
 */
enum class ChatSource {
    SELF,
    AI,
    RECOMMEND,
    SEPARATOR,
    FUNCTION_RECOMMEND_CARD,
    FATE_CARD
}
