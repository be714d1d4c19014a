package com.cf.dubaji.base

/**
 * How the user is typing a question in a chat: by voice or by keyboard.
 */
enum class InputType {
    AUDIO,
    KEYBOARD
}
