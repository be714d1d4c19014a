/*
 * Login types are int constants checked by lint through IntDef, with values 1, 2 and 4, so 3
 * matches no type.
 */
package com.cf.dubaji.constant

import androidx.annotation.IntDef

/**
 * 登录类型 游客、苹果、微信
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    LoginType.Visitor,
    LoginType.Apple,
    LoginType.Wechat
)
annotation class LoginType {
    companion object {
        //游客
        const val Visitor = 1

        //苹果
        const val Apple = 2

        //微信
        const val Wechat = 4
    }
}
