/*
 * The set and init calls only write LoginAppProxy fields. startOneKeyLoginActivity asks RichAuth
 * for a token, logs in with it through UserBehavior, and reports the result through report. If the
 * token can't be had, it opens LoginActivity with the phone number instead.
 */
package com.cf.ixlador.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.LayoutRes
import com.cf.ixlador.login.observer.UserCallback
import com.cf.ixlador.login.proxy.LoginAppProxy
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import com.cf.ixlador.login.ui.LoginActivity
import com.cf.ixlador.login.user.UserBehavior
import com.rich.oauth.RichAuth
import com.rich.oauth.callback.TokenResultCallback

/**
 * 登录界面的入口：界面参数，一键登录（取不到本机号码时转手机号登录）和手机号登录。
 */
object LoginUi {

    fun setRichLoginView(@LayoutRes layout: Int) {
        LoginAppProxy.richView = layout
    }

    fun setRichLoginTextColor(loginBtnColor: Int, phoneColor: Int, protocolColor: Int) {
        LoginAppProxy.loginBtnColor = loginBtnColor
        LoginAppProxy.phoneColor = phoneColor
        LoginAppProxy.protocolColor = protocolColor
    }

    fun setSMSCodeView(@LayoutRes layout: Int) {
        LoginAppProxy.SMSLoginView = layout
    }

    /**
     * 每次打开登录界面前调用；isAccountBind 为 true 时登录改为绑定当前账号。
     */
    fun initCommonParam(
        userPolicyUrl: String, privacyPolicyUrl: String, ocpaTransParam: Any,
        callBack: ILoginCallBack, isAccountBind: Boolean, loginFrom: Int
    ): LoginUi {
        LoginAppProxy.userPolicyUrl = userPolicyUrl
        LoginAppProxy.privacyPolicyUrl = privacyPolicyUrl
        LoginAppProxy.ocpaTransParam = ocpaTransParam
        LoginAppProxy.callBack = callBack
        LoginAppProxy.isFromAccountBind = isAccountBind
        LoginAppProxy.loginFrom = loginFrom
        // The same parameter also goes to UserBehavior, replacing the empty map that LoginAPI.init
        // set.
        UserBehavior.instance.initOcpaTransParam(ocpaTransParam)
        // Returns the object, so further calls can chain.
        return this
    }

    /**
     * 向运营商取本机号码的 token 后一键登录；取不到时（preLogin 除外）打开手机号登录。
     */
    fun startOneKeyLoginActivity(context: Context, activity: Activity, phoneNum: String, preLogin: Boolean = false) {
        RichAuth.getToken(context, object : TokenResultCallback {
            override fun getTokenSuccess(token: String) {
                // The last argument is the bind flag from the latest initCommonParam.
                UserBehavior.instance.loginRichAuth(token, "", object : UserCallback {
                    override fun onSuccess() = report(ILoginCallBack.LoginType.ONE_KEY, null)
                    // A failure reports "code message": for example, 1001 and "bad" give "1001
                    // bad". A null message prints as "null".
                    override fun onFail(errCode: Int, errMsg: String?) = report(ILoginCallBack.LoginType.ONE_KEY, "$errCode $errMsg")
                }, LoginAppProxy.isFromAccountBind)
            }

            override fun getTokenFailure(error: String) {
                // With preLogin, a token failure does nothing: no screen opens and nothing is
                // reported.
                if (!preLogin) startPhoneLoginActivity(activity, "", phoneNum)
            }
        })
    }

    fun startPhoneLoginActivity(activity: Activity, from: String, phoneNum: String) {
        // Only phoneNum reaches the screen, as EXTRA_PHONE.
        activity.startActivity(Intent(activity, LoginActivity::class.java).putExtra(LoginActivity.EXTRA_PHONE, phoneNum))
    }

    internal fun report(type: ILoginCallBack.LoginType, failReason: String?) {
        // A null reason means success; any reason, even "", means failure.
        val result = if (failReason == null) ILoginCallBack.LoginResult.SUCCESS else ILoginCallBack.LoginResult.FAIL
        // loginFrom is the value from the latest initCommonParam.
        LoginAppProxy.callBack.reportLoginResult(type, result, failReason, LoginAppProxy.loginFrom)
    }
}
