/*
 * Holds integer codes for user types: unknown, ad-acquired and organic.
 */
package com.cf.ixlador.ocpa

/**
 * 用户类型
 */
class OCPAUserType {

    companion object {
        //未知
        const val Unknown = 0
        //通过广告获取
        const val Ad = 1
        //自然用户
        const val Organic = 2
    }

}
