package com.cf.ixlador.login.proxy.interfaces

import android.content.Context

/**
 * 登录 SDK 交给宿主 App 的回调：一键登录初始化、协议弹窗、上报、打开网页。
 */
interface ILoginCallBack {
    enum class LoginType(val id: Int) {
        ONE_KEY(1), PHONE(2), WECHAT(3), DEVICE(4)
    }

    enum class LoginResult(val id: Int) {
        SUCCESS(1), FAIL(2)
    }

    enum class LoginPageAct(val id: Int) {
        SHOW(1), CLICK_PHONE_LOGIN(2), CLICK_WX_LOGIN(3), CLICK_SEND_CODE(4), CLICK_LOGIN(5), CLOSE(6)
    }

    fun onOneKeyInitSuccess()
    fun showLoginAgreementDialog(context: Context, callback: ILoginPrivacyDlgCallback)
    fun reportLoginResult(type: LoginType, result: LoginResult, reason: String?, loginfrom: Int)
    fun reportLoginAct(act: LoginPageAct)
    fun reportLogin(uid: String)
    fun reportBind(uid: String)
    fun reportLogOut()
    fun startWebActivity(context: Context, url: String, title: String)
}
