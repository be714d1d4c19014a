/*
 * Adapts the login SDK (LoginAPI) to the pay module's IAccount interface and caches the user's VIP
 * state fetched from the network. init registers an inner observer with LoginAPI and loads the
 * stored login history. On login, logout and bind, that observer fires any pending pay-login
 * callback, notifies local LoginStateObservers, records that a non-device account has logged in,
 * and refreshes VIP state on GlobalScope. getNetWorkVipState rewrites the VIP fields while holding
 * a lock on the singleton, and vipTypeList and the returned VipInfo are read under that same lock.
 * init must run before unInit, because userStateListener is lateinit.
 */
package com.cf.dubaji.module.account

import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.login.model.LoginState
import com.cf.ixlador.login.model.LoginType
import com.cf.ixlador.login.model.UserInfo
import com.cf.ixlador.login.observer.UserCallback
import com.cf.ixlador.login.observer.UserStateObserver
import com.cf.ixlador.login.util.ToastUtil
import com.cf.ixlador.pay.proxy.interfaces.IAccount
import com.cf.ixlador.pay.proxy.interfaces.IPayLoginCallBack
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.bean.account.LoginHistoryData
import com.cf.dubaji.bean.account.LoginHistoryStorage
import com.cf.dubaji.bean.response.VipGradeInfoResponse
import com.cf.dubaji.module.login.LoginSdkWrapper
import com.cf.dubaji.module.msgcenter.MsgCenterCtrl
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.log.CFLog

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AccountProxy : IAccount {

    /**
     * The vipType of the first entry in the server response, taken in response order. It stays
     * empty when logged out or when the response has no entries.
     */
    private var mHighestVipType: String = ""
    /**
     * Guarded by synchronized(this). Callers only get a copy, through vipTypeList.
     */
    private val mVipTypeList = mutableListOf<String>()

    companion object {
        // 两种写法都在用：AccountProxy.instance 与 AccountProxy.getInstance()
        @get:JvmName("instanceValue")
        val instance: AccountProxy
            get() = InstanceHelper.sSingle

        // Both accessors return the same instance, created when InstanceHelper is first touched.
        fun getInstance(): AccountProxy = InstanceHelper.sSingle
    }

    object InstanceHelper {

        val sSingle = AccountProxy()

    }

    /**
     * Asks LoginAPI on every read and caches nothing.
     */
    val isLogin: Boolean
        get() = LoginAPI.isLogin()

    /**
     * Read without taking the lock, unlike vipTypeList.
     */
    val isVip: Boolean
        get() = mIsVip

    val highestVipType: String
        get() = mHighestVipType

    val vipTypeList: List<String>
        get() = synchronized(this) { mVipTypeList.toList() }

    /**
     * level ranks the tiers. fromString maps any unknown value to VIP_BASE, so an unrecognised
     * tier string comes back as level 1.
     */
    enum class VipType(val value: String, val level: Int) {
        OLD_VIP_BASE("chat", 1),
        OLD_VIP_BASE_PERMANENT("permanent", 1),
        VIP_BASE("chat_base", 1),
        VIP_PRO("chat_pro", 2),
        VIP_DIAMOND("chat_diamond", 3);

        companion object {
            fun fromString(str: String): VipType = entries.firstOrNull { it.value == str } ?: VIP_BASE
        }
    }

    private val TAG = "AccountProxy"

    private var mIsVip = false
    private var mIsHighestLevelPermanentVip = false;
    /**
     * Holds at most one pending callback. A second paylogin call replaces the first, and onLogin
     * clears it after calling it once.
     */
    private var mPayLoginCallBack: IPayLoginCallBack? = null

    fun init() {
        userStateListener = InnerUserStateObserver()
        LoginAPI.addUserStateObserver(userStateListener);
        LoginHistoryStorage.loadAccounts()
    }

    fun unInit() {
        LoginAPI.removeUserStateObserver(userStateListener);
    }

    /**
     * The flag is written only by saveLoginedPhoneAccount and is never cleared here. deviceLogin
     * uses it to skip device login.
     */
    fun isOnceLoginedPhoneAccount(): Boolean {
        val isOnceLogin = AweKeyValue.getBoolean("key_logined_phone_account", false)
        CFLog.d(TAG, "isOnceLoginedPhoneAccount${isOnceLogin}")
        return isOnceLogin
    }

    fun saveLoginedPhoneAccount() {
        AweKeyValue.putBoolean("key_logined_phone_account", true)
        CFLog.d(TAG, "saveLoginedPhoneAccounttrue")
    }

    /**
     * The getter is renamed because its default JVM name would clash with the isLoginBound()
     * function below. Both forms delegate to isLoginBinded.
     */
    @get:JvmName("isLoginBoundValue")
    val isLoginBound: Boolean
        get() = isLoginBinded()

    fun isLoginBound(): Boolean = isLoginBinded()

    /**
     * 登录失效时只跳一次登录界面，直到 resetLoginErrorCanJumpLogin。
     */
    private var mLoginErrorCanJumpLogin = true

    /**
     * A one-shot gate. It stays false after setLoginErrorCanNotJumpLogin until
     * resetLoginErrorCanJumpLogin is called.
     */
    fun isLoginErrorCanJumpLogin(): Boolean = mLoginErrorCanJumpLogin

    fun setLoginErrorCanNotJumpLogin() {
        mLoginErrorCanJumpLogin = false
    }

    fun resetLoginErrorCanJumpLogin() {
        mLoginErrorCanJumpLogin = true
    }

    interface LoginStateObserver {
        fun onLoginStateChange(state: LoginState)
    }

    /**
     * Adding the same observer twice has no effect. Notifications iterate over a copy, so an
     * observer may remove itself during its callback.
     */
    private val loginStateObservers = mutableListOf<LoginStateObserver>()

    /**
     * This overload goes straight to the SDK's observer list and bypasses loginStateObservers.
     */
    fun addAccountObserver(observer: UserStateObserver) = LoginAPI.addUserStateObserver(observer)

    fun removeAccountObserver(observer: UserStateObserver) = LoginAPI.removeUserStateObserver(observer)

    fun addAccountObserver(observer: LoginStateObserver) {
        if (!loginStateObservers.contains(observer)) loginStateObservers.add(observer)
    }

    fun removeAccountObserver(observer: LoginStateObserver) {
        loginStateObservers.remove(observer)
    }

    fun isLoginBinded(): Boolean {
        if (!isLogin) {
            return false;
        }
        // Missing user info becomes UNKNOWN, which is not DEVICE. So a logged-in user with null
        // info counts as bound (true).
        val loginType = LoginAPI.getUserInfo()?.loginType ?: LoginType.UNKNOWN;
        return loginType != LoginType.DEVICE  // false 登录类型是设备登录，true 是账号登录
    }

    /**
     * When logged out, the cached state is cleared and the call makes no request. Otherwise a
     * failed request gives a null response, which is treated as an empty list: the state resets to
     * non-VIP and the callback is skipped. Example: entries [chat_pro, chat_base] give isVip=true,
     * highestVipType "chat_pro" and both types in the list.
     */
    suspend fun getNetWorkVipState(responseCallback: ((VipGradeInfoResponse) -> Unit)? = null): VipInfo {
        var response: VipGradeInfoResponse? = null;
        if (!isLogin) {
            synchronized(this) {
                mIsVip = false
                mIsHighestLevelPermanentVip = false;
                mHighestVipType = ""
                mVipTypeList.clear()
            }
        } else {
            response = NetworkApi.getVipGradeInfo().getOrNull()
            if (response != null && responseCallback != null) {
                responseCallback.invoke(response)
            }
            var newVipType = ""
            var hasHighestLevelPermanentVip = false;
            var hasVip = false
            var vipTypeList = mutableListOf<String>()
            val vipGradeInfoList = response?.data ?: emptyList()
            for (item in vipGradeInfoList) {
                // Only the first item sets the highest type, so this relies on the server listing
                // the highest tier first.
                if (newVipType.isEmpty()) {
                    newVipType = item.vipType
                }
                if (item.isHighestVip && item.isPermanentVip) {
                    hasHighestLevelPermanentVip = true;
                }
                hasVip = true
                vipTypeList.add(item.vipType)
            }
            // All four fields are replaced in one locked block, so readers never see a mix of old
            // and new state.
            synchronized(this) {
                mIsVip = hasVip
                mIsHighestLevelPermanentVip = hasHighestLevelPermanentVip
                mHighestVipType = newVipType
                mVipTypeList.clear()
                mVipTypeList.addAll(vipTypeList)
            }
            val phoneNum = LoginAPI.getUserInfo()?.phoneNum ?: ""
            // A history entry is written even when the request failed or the phone number is
            // empty. It stores the VIP flag just computed.
            LoginHistoryStorage.addAccount(LoginHistoryData(phoneNum, mIsVip, System.currentTimeMillis()))
        }
        return synchronized(this) { VipInfo(mIsVip, mIsHighestLevelPermanentVip) };
    }

    /**
     * Device login runs only when nobody is logged in and no non-device account has ever logged
     * in. The call is started on GlobalScope and is not awaited.
     */
    fun deviceLogin() {
        if (isLogin) {
            return
        }
        if (isOnceLoginedPhoneAccount()) {
            return
        }
        CFLog.d(TAG, "deviceLogin")
        GlobalScope.launch {
            LoginAPI.deviceLogin()
        }
    }

    /**
     * A successful refresh triggers a VIP re-fetch. Failures are ignored.
     */
    override fun refreshUserInfo() {
        LoginAPI.refreshUserInfo(object : UserCallback {
            override fun onSuccess() {
                GlobalScope.launch {
                    getNetWorkVipState()
                }
            }

            override fun onFail(errCode: Int, errMsg: String?) {

            }
        })
    }

    override fun checkToken() {
        LoginAPI.checkToken(object : UserCallback {
            override fun onSuccess() {
            }

            override fun onFail(errCode: Int, errMsg: String?) {
            }
        })
    }

    /**
     * These getters return an empty string when LoginAPI has no user info.
     */
    override fun getUserId() = LoginAPI.getUserInfo()?.uid ?: ""

    override fun getToken() = LoginAPI.getUserInfo()?.token ?: ""

    override fun getPhoneNum() = LoginAPI.getUserInfo()?.phoneNum ?: ""

    override fun getNickname() = LoginAPI.getUserInfo()?.nickname ?: ""

    override fun getAvatar() = LoginAPI.getUserInfo()?.avatar ?: ""

    override fun getloginHistoryListGsonString(): String {
        return LoginHistoryStorage.getHistoryListGsonString()
    }

    override fun refreshToken() {
        LoginAPI.refreshToken(object : UserCallback {
            override fun onSuccess() {
            }

            override fun onFail(errCode: Int, errMsg: String?) {
            }
        })
    }

    /**
     * The stored callback is fired later by InnerUserStateObserver.onLogin, not by the login
     * screen.
     */
    override fun paylogin(callBack: IPayLoginCallBack) {
        mPayLoginCallBack = callBack
        LoginSdkWrapper.startLoginActivity()
    }

    override fun payloginWithPhoneNum(phoneNum: String, callBack: IPayLoginCallBack) {
        mPayLoginCallBack = callBack
        // Opens the login screen with the phone number prefilled, reporting the account guide as
        // the source.
        LoginSdkWrapper.startLoginActivity(null, phoneNum, DataRptWrapper.LoginShowFrom.Login_ACCOUNT_GUIDE.from)
    }

    data class VipInfo(val isVip: Boolean, val isHighestLevelPermanentVip: Boolean);

    inner class InnerUserStateObserver : UserStateObserver() {

        /**
         * The pay callback runs first and is cleared so it fires only once. Local observers are
         * notified next. The VIP fetch then completes before the new-message check, because both
         * run in the same coroutine.
         */
        override fun onLogin(info: UserInfo) {
            mPayLoginCallBack?.onLoginSuccess()
            mPayLoginCallBack = null
            loginStateObservers.toList().forEach { it.onLoginStateChange(LoginState.SUCCESS) }
            if (info.loginType != LoginType.DEVICE) {
                saveLoginedPhoneAccount()
            }
            GlobalScope.launch {
                getNetWorkVipState()
                MsgCenterCtrl.requestHasNewMsg()
            }
        }

        override fun onLogout(info: UserInfo?) {
            // This locks the outer AccountProxy rather than the observer, matching the lock used
            // in getNetWorkVipState.
            synchronized(this@AccountProxy) {
                mIsVip = false
                mIsHighestLevelPermanentVip = false;
                mHighestVipType = ""
                mVipTypeList.clear()
            }
            MsgCenterCtrl.resetMsgCnt()
            loginStateObservers.toList().forEach { it.onLoginStateChange(LoginState.IDLE) }
        }

        override fun onBind(info: UserInfo?) {
            saveLoginedPhoneAccount()
            // The bind-success string is formatted with the nickname before being shown once as a
            // toast.
            val bindSuc = AweApplication.context.getString(R.string.account_bind_success);
            ToastUtil.singleShow(String.format(bindSuc, info?.nickname))
            GlobalScope.launch {
                getNetWorkVipState()
            }
        }
    }

    /**
     * Assigned in init. unInit before init throws UninitializedPropertyAccessException.
     */
    private lateinit var userStateListener: InnerUserStateObserver;
}
