package com.cf.ixlador.login.user

import android.annotation.SuppressLint
import android.util.Log

import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.ixlador.login.api.CloudCenter
import com.cf.ixlador.login.model.LoginState
import com.cf.ixlador.login.observer.UserCallback
import com.cf.ixlador.login.repo.LoginDeviceRequestBean
import com.cf.ixlador.login.repo.LoginPhoneRequestBean
import com.cf.ixlador.login.repo.LoginResponseBean
import com.cf.ixlador.login.repo.LoginRichAuthRequestBean
import com.cf.ixlador.login.repo.LoginWXRequestBean
import com.cf.ixlador.login.repo.RefreshTokenReqBean
import com.cf.ixlador.login.repo.ResponseBaseBean
import com.cf.ixlador.login.repo.SendSMSCodeReqBean
import com.cf.ixlador.login.repo.UserInfoResponseBean

import kotlin.LazyThreadSafetyMode

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs login, account binding and account requests against the cloud service
 * and reports the results to the given callbacks.
 */
class UserBehavior private constructor() {
    /**
     * Set only through initOcpaTransParam; every login method reads it as the request payload, so
     * reading it before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var mOcpaTransParam: Any
    /**
     * Holds the callback of the login or bind in progress; each login method overwrites it, so a
     * caller still waiting from an earlier request is never notified, and callbackLoginResult
     * clears it after reporting once.
     */
    private var loginCb: UserCallback? = null
    /**
     * Goes IDLE to LOGINING when a request starts, then SUCCESS or FAIL when it ends, and back to
     * IDLE once callbackLoginResult has reported.
     */
    private var state: LoginState = LoginState.IDLE

    val ocpaTransParam: Any
        get() = mOcpaTransParam

    companion object {
        const val TAG = "UserBehavior"
        /**
         * The constructor is private, so this lazily created, synchronized instance is the only
         * one, and the login, bind and user info flows share its callback and state.
         */
        val instance: UserBehavior by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { UserBehavior() }
    }

    fun initOcpaTransParam(ocpaTransParam: Any) {
        mOcpaTransParam = ocpaTransParam
    }

    /**
     * Process the login result $succeed is true. And it executes [loginCb]'s success callback,
     * or it executes [loginCb]'s error callback.
     *
     * @param succeed the authentication result.
     * @param reason the error code if authentication failure.
     * @param errMsg the error message if authentication failure.
     */
    private fun callbackLoginResult(succeed: Boolean, reason: Int = 0, errMsg: String? = "") {
        // Whichever branch runs, loginCb is cleared and state is reset afterwards, so a second
        // call for the same request reaches no callback.
        if (succeed) {
            loginCb?.onSuccess()
        } else {
            loginCb?.onFail(reason, errMsg)
        }
        loginCb = null
        state = LoginState.IDLE
    }

    @SuppressLint("CheckResult")
    private fun fastLogin() {
    }

    @SuppressLint("CheckResult")
    private fun login(loginObservable: Observable<ResponseBaseBean<LoginResponseBean>>) {
        // The request runs on the io scheduler, and its response is checked in flatMap before
        // being chained into a user info request. Only the user info response, or any error, is
        // delivered on the main thread.
        loginObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    // A missing respCommon also counts as failure here: ret is then null, so the
                    // thrown NetworkException carries code -1 and an empty message, which the
                    // error branch below reports.
                    if (it.respCommon?.ret != 0) {
                        throw NetworkException.of(it.respCommon?.ret ?: -1, it.respCommon?.msg ?: "")
                    }
                    // Because of the check above, processLoginResult only ever sees ret 0 from
                    // this path and so always stores the login in User.
                    processLoginResult(it)
                    CloudCenter.getUserInfo()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 1. Update local login info
                    state = LoginState.SUCCESS
                    Log.d(TAG, "[bindImpl] fetch vip info succeed")
                    processUserInfoResult(it)
                    // Runs after processUserInfoResult has already reported success to loginCb,
                    // and only when the user info ret was 0.
                    if (it.respCommon?.ret == 0) User.instance.onLoginSuccess()
                }, {
                    state = LoginState.FAIL
                    Log.e(TAG, "bind account error occur, errMsg: ${it.message}")
                    // Server errors thrown in flatMap keep their ret as the code; network or
                    // parsing failures are reported as -1 with the throwable's message.
                    val errorCode = if (it is NetworkException) it.code else -1
                    callbackLoginResult(false, errorCode, it.message)
                })
        // Assigned after subscribe returns, while the request is still running on the io
        // scheduler.
        state = LoginState.LOGINING
    }

    @SuppressLint("CheckResult")
    private fun loginBind(loginObservable: Observable<ResponseBaseBean<LoginResponseBean>>) {
        // Same pipeline as login, except that a successful user info fetch ends in
        // User.onBindSuccess instead of onLoginSuccess.
        loginObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    if (it.respCommon?.ret != 0) {
                        throw NetworkException.of(it.respCommon?.ret ?: -1, it.respCommon?.msg ?: "")
                    }
                    processLoginResult(it)
                    CloudCenter.getUserInfo()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 1. Update local login info
                    state = LoginState.SUCCESS
                    Log.d(TAG, "[bindImpl] fetch vip info succeed")
                    processUserInfoResult(it)
                    if (it.respCommon?.ret == 0) User.instance.onBindSuccess()
                }, {
                    state = LoginState.FAIL
                    Log.e(TAG, "bind account error occur, errMsg: ${it.message}")
                    val errorCode = if (it is NetworkException) it.code else -1
                    callbackLoginResult(false, errorCode, it.message)
                })
        state = LoginState.LOGINING
    }

    private fun processLoginResult(loginBean: ResponseBaseBean<LoginResponseBean>) {
        // A missing respCommon maps to -1 and is logged as a failure without storing anything.
        val ret = loginBean.respCommon?.ret ?: -1
        if (ret == 0) {
            Log.d(TAG, "fetch vip info succeed")
            User.instance.onLogin(loginBean)
        } else {
            Log.e(TAG, "failed to fetch vip info: $ret, ${loginBean.respCommon?.msg}")
        }
    }

    private fun processUserInfoResult(userInfoResp: ResponseBaseBean<UserInfoResponseBean>) {
        // Maps the user info ret to the pending login callback. For example, ret 4001002 logs the
        // user out locally, then calls onFail(4001002, "token expired"). By contrast, 6103501
        // reports "account destroyed" without logging out.
        when (userInfoResp.respCommon?.ret) {
            0 -> {
                User.instance.parseUserInfoFromResp(userInfoResp)
                callbackLoginResult(true)
            }
            4001002 -> {
                User.instance.onLogout()
                callbackLoginResult(false, 4001002, "token expired")
                loginCb = null
            }
            6103501 -> {
                callbackLoginResult(false, 6103501, "account destroyed")
            }
            else -> {
                // For any other code, the server's own ret and msg are passed through unchanged.
                callbackLoginResult(false, userInfoResp.respCommon!!.ret, userInfoResp.respCommon!!.msg)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun checkToken(callback: UserCallback) {
        // Sends no pending login callback and changes no state; it maps the same ret codes as
        // processUserInfoResult straight to the given callback on the main thread.
        CloudCenter.checkToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.respCommon?.ret == 0) {
                        callback.onSuccess()
                    } else if (it.respCommon?.ret == 4001002) {
                        callback.onFail(4001002, "token expired")
                    } else if (it.respCommon?.ret == 6103501) {
                        callback.onFail(6103501, "account destroyed")
                    } else {
                        Log.e(TAG, "failed to check token: ${it.respCommon?.ret}, ${it.respCommon?.msg}")
                        callback.onFail(it.respCommon?.ret ?: -1, it.respCommon?.msg)
                    }
                }, {
                    // Transport or parsing failures have no server code, so -1 is used with the
                    // throwable's message.
                    callback.onFail(-1, it.message)
                })
    }

    @SuppressLint("CheckResult")
    fun destroyAccount(callback: UserCallback?) {
        // The callback may be null, in which case the result is dropped. Ret 0 means success, and
        // any other ret, or -1 when respCommon is missing, is passed to onFail.
        CloudCenter.destroyAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.respCommon?.ret == 0) {
                        callback?.onSuccess()
                    } else {
                        callback?.onFail(it.respCommon?.ret ?: -1, it.respCommon?.msg)
                    }
                }, {
                    callback?.onFail(-1, it.message)
                })
    }

    @SuppressLint("CheckResult")
    fun loginDevice(oaid: String, androidid: String, callback: UserCallback?) {
        // Stored before the request starts, so that the login pipeline can report the result
        // through callbackLoginResult.
        loginCb = callback
        val loginDeviceRequest = LoginDeviceRequestBean()
        loginDeviceRequest.oaid = oaid
        loginDeviceRequest.androidId = androidid
        // Reads the singleton's payload through instance rather than this; since there is only one
        // instance, both refer to the same value.
        loginDeviceRequest.payload = instance.ocpaTransParam
        login(CloudCenter.loginDevice(loginDeviceRequest))
    }

    @SuppressLint("CheckResult")
    fun loginOut(callback: UserCallback?) {
        // Only reports the server's answer; no local User state is changed here, whatever the
        // result.
        CloudCenter.loginOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.respCommon?.ret == 0) {
                        callback?.onSuccess()
                    } else {
                        callback?.onFail(it.respCommon?.ret ?: -1, it.respCommon?.msg)
                    }
                }, {
                    callback?.onFail(-1, it.message)
                })
    }

    @SuppressLint("CheckResult")
    fun loginPhoneCode(mobile: String, code: String, callback: UserCallback?, isAccountBind: Boolean) {
        loginCb = callback
        val loginPhoneRequest = LoginPhoneRequestBean()
        loginPhoneRequest.mobile = mobile
        loginPhoneRequest.code = code
        loginPhoneRequest.payload = instance.ocpaTransParam
        // A bind sends the same request body to the bind endpoint and finishes through loginBind;
        // otherwise it is an ordinary phone login.
        if (isAccountBind) {
            loginBind(CloudCenter.bindPhoneCode(loginPhoneRequest))
        } else {
            login(CloudCenter.loginPhoneCode(loginPhoneRequest))
        }
    }

    fun loginRichAuth(token: String, carrier: String, callback: UserCallback?, isAccountBind: Boolean) {
        loginCb = callback
        val richAuthRequest = LoginRichAuthRequestBean()
        richAuthRequest.token = token
        richAuthRequest.carrier = carrier
        richAuthRequest.payload = instance.ocpaTransParam
        if (isAccountBind) {
            loginBind(CloudCenter.bindRichAuth(richAuthRequest))
        } else {
            login(CloudCenter.loginRichAuth(richAuthRequest))
        }
    }

    /**
     * Has no bind variant: it always goes through login and ends in User.onLoginSuccess when it
     * succeeds.
     */
    fun loginWX(authCode: String, callback: UserCallback?) {
        loginCb = callback
        val loginWXRequest = LoginWXRequestBean()
        loginWXRequest.wxCode = authCode
        loginWXRequest.payload = instance.ocpaTransParam
        login(CloudCenter.loginWx(loginWXRequest))
    }

    @SuppressLint("CheckResult")
    fun refreshToken(callback: UserCallback) {
        val refreshTokenRequest = RefreshTokenReqBean()
        // The request is sent even when no user info or refresh token is stored, using the empty
        // fallback.
        refreshTokenRequest.refreshToken = User.instance.userInfo?.refreshToken ?: ""
        CloudCenter.refreshToken(refreshTokenRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.respCommon?.ret == 0) {
                        // The new tokens are stored in User before the caller is told of success,
                        // so code run from onSuccess already sees them.
                        User.instance.refreshToken(it)
                        callback.onSuccess()
                    } else {
                        callback.onFail(it.respCommon?.ret ?: -1, it.respCommon?.msg)
                    }
                }, {
                    callback.onFail(-1, it.message)
                })
    }

    /**
     * Reload user info from server and save the info.
     */
    @SuppressLint("CheckResult")
    fun reloadUserInfo(callback: UserCallback?) {
        CloudCenter.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.respCommon?.ret == 0) {
                        // The info is saved directly, leaving any pending login callback and state
                        // untouched. The callback given here is notified after
                        // that.
                        User.instance.parseUserInfoFromResp(it)
                        callback?.onSuccess()
                    } else {
                        callback?.onFail(it.respCommon?.ret ?: -1, it.respCommon?.msg)
                    }
                }, {
                    callback?.onFail(-1, it.message)
                })
    }

    /**
     * Request server to generate sms code and send to [mobile].
     */
    @SuppressLint("CheckResult")
    fun sendSMSCode(mobile: String, callback: UserCallback?, isAccountBind: Boolean) {
        // The same request type serves both flows; only the scene value tells the server whether
        // the code is for binding or for login.
        val scene = if (isAccountBind) "bind" else "login"
        val request = SendSMSCodeReqBean(mobile, scene)
        // Unlike the other calls, this chain has no subscribeOn. Which thread performs the request
        // therefore depends on the observable returned by CloudCenter.sendSMSCode, while the
        // results are still delivered on the main thread.
        CloudCenter.sendSMSCode(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.respCommon?.ret == 0) {
                        callback?.onSuccess()
                    } else {
                        callback?.onFail(it.respCommon?.ret ?: -1, it.respCommon?.msg)
                    }
                }, {
                    callback?.onFail(-1, it.message)
                })
    }
}
