/*
 * Receives the final result of one WeChat sign-in: success, or failure with a code and message.
 */
package com.cf.ixlador.login.wxapi

interface WXAuthCallback {
    fun onSuccess()
    fun onFail(errCode: Int, errMsg: String)
}
