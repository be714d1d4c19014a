/*
 * Chat functions keyed by string id; FREE_CHAT, with id freechat, is the only entry.
 */
package com.cf.dubaji.bean.request

enum class ChatFunction(val id: String) {
    FREE_CHAT("freechat")
}
