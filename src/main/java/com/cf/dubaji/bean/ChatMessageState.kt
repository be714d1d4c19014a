package com.cf.dubaji.bean

/**
 * The database stores the ordinal.
 */
enum class ChatMessageState {
    NORMAL,
    WAITING,
    FAILED;

    companion object {
        /** An unknown ordinal reads as NORMAL. */
        fun fromOrdinal(ordinal: Int): ChatMessageState = values().getOrElse(ordinal) { NORMAL }
    }
}
