package com.cf.dubaji.dialog

/**
 * Which screen a [CommonDialog] serves.
 */
enum class DlgStyle {
    NORMAL,
    WELCOME,
    LOGIN_AGREE,
    LOGIN_BIND_MSG,
    JUMP_ASK,
}
