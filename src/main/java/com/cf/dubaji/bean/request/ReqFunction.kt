/*
 * Enum tying each request function to its id string.
 */
package com.cf.dubaji.bean.request

enum class ReqFunction(
    val id: String
) {
    FREE_CHAT("dh2d")
}
