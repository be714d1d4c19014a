/*
 * Login methods, each paired with a fixed integer code; UNKNOWN is 0.
 */
package com.cf.ixlador.login.model

enum class LoginType(val value: Int) {
    UNKNOWN(0), WECHAT(1), QQ( 2), MOBILE(3), DEVICE(4), FAST(5)
}
