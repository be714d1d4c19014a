/*
 * Bridges the login SDK's callback interface to app code. SDK events are forwarded to
 * `DataRptWrapper` reporting, the welcome agreement dialog, `WebViewActivity` and
 * `LoginSdkWrapper`. One shared instance, created by `InstanceHelper`, is exposed both as a
 * property and through `getInstance()`.
 */
package com.cf.dubaji.rpt

import android.content.Context

import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import com.cf.ixlador.login.proxy.interfaces.ILoginPrivacyDlgCallback
import com.cf.dubaji.module.login.LoginSdkWrapper
import com.cf.dubaji.module.webview.WebViewActivity
import com.cf.dubaji.module.welcome.WelcomeDialog

class LoginCallBackImpl : ILoginCallBack {
    override fun onOneKeyInitSuccess() {
        // One-key pre-login starts as soon as the SDK reports one-key init success, with a null
        // argument.
        LoginSdkWrapper.preOneKeyLogin(null)
    }

    override fun showLoginAgreementDialog(
        context: Context,
        callback: ILoginPrivacyDlgCallback
    ) {
        WelcomeDialog.showLoginAgreementDialog(context) {
            // The dialog's result is handed straight back to the SDK callback, so the SDK decides
            // what happens next.
            callback.onResult(it)
        }
    }

    override fun reportLoginResult(
        type: ILoginCallBack.LoginType,
        result: ILoginCallBack.LoginResult,
        reason: String?,
        loginfrom: Int
    ) {
        DataRptWrapper.reportLoginResult(type, result, reason, loginfrom)
    }

    override fun reportLoginAct(act: ILoginCallBack.LoginPageAct) {
        DataRptWrapper.reportLoginAct(act)
    }

    override fun reportLogin(uid: String) {
        DataRptWrapper.login(uid)
    }

    override fun reportBind(uid: String) {
        // A bind is reported the same way as a login, through `DataRptWrapper.login` with the uid.
        DataRptWrapper.login(uid)
    }

    override fun reportLogOut() {
        DataRptWrapper.logout()
    }

    override fun startWebActivity(context: Context, url: String, title: String) {
        WebViewActivity.startWebActivity(context, url, title)
    }

    companion object {
        // 两种写法都在用：LoginCallBackImpl.instance 与 LoginCallBackImpl.getInstance()
        @get:JvmName("instanceValue")
        val instance: LoginCallBackImpl
            get() = InstanceHelper.sSingle

        fun getInstance(): LoginCallBackImpl = InstanceHelper.sSingle
    }

    /**
     * The instance is created once, by JVM class initialization the first time `sSingle` is read.
     */
    object InstanceHelper {
        val sSingle = LoginCallBackImpl()
    }

}
