package com.cf.ixlador.login.proxy.interfaces

/** 登录协议弹窗的结果：同意为 true。 */
fun interface ILoginPrivacyDlgCallback {
    fun onResult(agree: Boolean)
}
