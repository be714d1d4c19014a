/*
 * Resource kind of a guide page, which decides the adapter's holder type.
 */
package com.cf.dubaji.module.userguide

enum class UserGuideResType(val value:Int) {
    UNKNOWN(0x00),
    IMAGE(0x01),
    VIDEO(0x02),
}
