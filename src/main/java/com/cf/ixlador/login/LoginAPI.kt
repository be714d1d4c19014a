/*
 * init copies every setting into LoginAppProxy. The login state and the user come from
 * User.instance, and the network actions go through UserBehavior.instance. loginOut and
 * destroyAccount wrap the caller's callback, so the local user is cleared through User.onLogout
 * before the caller hears the result. loginOut does this on success and on failure; destroyAccount
 * does it only on success.
 */
package com.cf.ixlador.login

import android.app.Application
import com.cf.ixlador.login.model.UserInfo
import com.cf.ixlador.login.observer.UserCallback
import com.cf.ixlador.login.observer.UserStateObserver
import com.cf.ixlador.login.proxy.LoginAppProxy
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import com.cf.ixlador.login.user.User
import com.cf.ixlador.login.user.UserBehavior
import com.cf.ixlador.login.util.DeviceUtil

/**
 * 登录 SDK 的入口：初始化、登录态、设备登录、用户信息、token、退出与注销。
 */
object LoginAPI {

    fun init(
        app: Application, hostUrl: String, wxId: String, secret: String, appId: String, version: String,
        channel: String, tencentSdkAppid: String, callBack: ILoginCallBack, isDebug: Boolean
    ) {
        // Each call overwrites the earlier settings, and callBack is replaced again by
        // LoginUi.initCommonParam.
        LoginAppProxy.context = app
        LoginAppProxy.hostUrl = hostUrl
        LoginAppProxy.wxId = wxId
        LoginAppProxy.secret = secret
        LoginAppProxy.appID = appId
        LoginAppProxy.appVersion = version
        LoginAppProxy.appChannel = channel
        LoginAppProxy.tencentSdkAppid = tencentSdkAppid
        LoginAppProxy.callBack = callBack
        LoginAppProxy.isDebug = isDebug
        // 设备登录不经过登录界面，先给一个空的 OCPA 透传参数；LoginUi.initCommonParam 会换成真实的
        UserBehavior.instance.initOcpaTransParam(HashMap<String, Any>())
    }

    /** 两种写法都在用：LoginAPI.isLogin 与 LoginAPI.isLogin() */
    @get:JvmName("isLoginState")
    val isLogin: Boolean
        get() = isLogin()

    /**
     * Logged in means there is a stored user whose token is not empty. No user, a null token or ""
     * all give false.
     */
    fun isLogin(): Boolean = User.instance.userInfo?.token?.isNotEmpty() == true

    /**
     * These getters, like isLogin above, get their own JVM names. Their default names, isLogin()
     * and getUserInfo(), would clash with the functions of the same name.
     */
    @get:JvmName("userInfoValue")
    val userInfo: UserInfo?
        get() = getUserInfo()

    fun getUserInfo(): UserInfo? = User.instance.userInfo

    fun deviceLogin(callback: UserCallback? = null) {
        // A device login sends an empty first value and the Android id.
        UserBehavior.instance.loginDevice("", DeviceUtil.androidId, callback)
    }

    fun refreshUserInfo(callback: UserCallback?) = UserBehavior.instance.reloadUserInfo(callback)

    fun refreshToken(callback: UserCallback) = UserBehavior.instance.refreshToken(callback)

    fun checkToken(callback: UserCallback) = UserBehavior.instance.checkToken(callback)

    /**
     * 服务端应答后清掉本地用户并通知观察者；token 已失效时服务端会拒绝，本地也照样退出。
     */
    fun loginOut(callback: UserCallback?) {
        UserBehavior.instance.loginOut(object : UserCallback {
            override fun onSuccess() {
                User.instance.onLogout(true)
                callback?.onSuccess()
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                User.instance.onLogout(true)
                callback?.onFail(errCode, errMsg)
            }
        })
    }

    fun destroyAccount(callback: UserCallback?) {
        UserBehavior.instance.destroyAccount(object : UserCallback {
            override fun onSuccess() {
                User.instance.onLogout(true)
                callback?.onSuccess()
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                // A failed account deletion leaves the local user logged in, unlike a failed
                // logout.
                callback?.onFail(errCode, errMsg)
            }
        })
    }

    fun addUserStateObserver(observer: UserStateObserver) = User.instance.addStateObserver(observer)

    fun removeUserStateObserver(observer: UserStateObserver) = User.instance.removeStateObserver(observer)
}
