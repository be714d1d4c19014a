/*
 * Keeps the signed-in user's session as a single shared instance, saved as JSON in a LocalKV
 * section and loaded back when the instance is created. A login response builds a fresh UserInfo,
 * a token refresh overwrites its tokens, and a profile response fills in the remaining fields;
 * each of these writes the result back to the cache. Observers are held through weak references
 * and told about login, bind and logout. onLogin must run before onLoginSuccess or onBindSuccess,
 * since those force-unwrap userInfo when notifying.
 */
package com.cf.ixlador.login.user

import com.cf.ixlador.login.model.LoginType
import com.cf.ixlador.login.model.UserInfo
import com.cf.ixlador.login.observer.UserStateObserver
import com.cf.ixlador.login.proxy.LoginAppProxy
import com.cf.ixlador.login.repo.LoginResponseBean
import com.cf.ixlador.login.repo.RefreshTokenResBean
import com.cf.ixlador.login.repo.ResponseBaseBean
import com.cf.ixlador.login.repo.UserInfoResponseBean
import com.cf.ixlador.login.storage.LocalKV
import com.google.gson.Gson
import java.lang.ref.WeakReference

/**
 * 0 未定义
 * 1 wechat
 * 2 qq
 * 3 phone
 * 4 device
 * 5 fast
 */
class User private constructor() {
    companion object {
        private const val SECTION_USER_INFO_RELEASE = "global_user_info_cache"
        private const val SECTION_USER_INFO = "global_user_info_cache_debug"
        private const val KEY_USER_INFO = "key_user_info"
        private const val KEY_USER_VIP_INFO = "key_user_vip_info"

        const val TAG = "User"

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            User()
        }
    }

    private val converter = Gson()
    internal val cacheKey = SECTION_USER_INFO_RELEASE
    /**
     * Weak references let observers be collected without unregistering; cleared entries stay in
     * the list and are skipped because get() returns null.
     */
    private val stateObservers by lazy {
        arrayListOf<WeakReference<UserStateObserver>>()
    }
    internal var userInfo: UserInfo? = null
        private set
    private val cache = LocalKV(cacheKey)

    init {
        loadData()
    }

    internal fun refreshToken(resp: ResponseBaseBean<RefreshTokenResBean>) {
        with(userInfo) {
            this?.apply {
                // A response without data blanks both tokens rather than keeping the old ones.
                this.token = resp.data?.token ?: ""
                this.refreshToken = resp.data?.refreshToken ?: ""
                this@User.saveData()
            }
        }
    }

    private fun clearUserInfo(){
        userInfo = null
        // Both the user and VIP entries are overwritten with null so a later loadData finds no
        // saved session.
        cache.edit().putString(KEY_USER_INFO, null).putString(KEY_USER_VIP_INFO, null).apply()
    }

    private fun loadData() {
        // Runs from init, so the cached session is available as soon as instance is first used.
        cache.getString(KEY_USER_INFO, "")?.apply {
            this@User.userInfo = converter.fromJson(this, UserInfo::class.java)
        }
    }

    private fun notifyObservers(isLogin: Boolean) {
        stateObservers.forEach {
            if (isLogin) {
                // Throws if userInfo is null, so a login notification needs a parsed login
                // response first.
                it.get()?.onLogin(userInfo!!)
            } else {
                it.get()?.onLogout(userInfo)
            }
        }
    }

    private fun notifyObserversBind(){
        stateObservers.forEach {
            it.get()?.onBind(userInfo!!)
        }
    }

    private fun parseUserInfoFromResp(resp: ResponseBaseBean<LoginResponseBean>) {
        val user = UserInfo()
        user.uid = resp.data?.uid ?: ""
        user.token = resp.data?.token ?: ""
        user.refreshToken = resp.data?.refreshToken ?: ""
        user.refreshTokenExpiredSeconds = resp.data?.refreshTokenExpiredSeconds ?: ""
        user.tokenExpiredSeconds = resp.data?.tokenExpiredSeconds ?: ""
        this.userInfo = user
        saveData()
    }

    private fun saveData() {
        val json = converter.toJson(userInfo)
        cache.edit().putString(KEY_USER_INFO, json).apply()
    }

    internal fun addStateObserver(observer: UserStateObserver) {
        // Observers are compared by equality of the referent, so registering the same observer
        // twice keeps one entry.
        if (stateObservers.any { it.get() == observer }) return
        val weakObserver = WeakReference(observer)
        stateObservers.add(weakObserver)
    }

    internal fun onBindSuccess() {
        userInfo?.run {
            uid?.let {
                LoginAppProxy.callBack.reportBind(it)
            }
        }
        notifyObserversBind()
    }

    internal fun onLoginSuccess() {
        userInfo?.run {
            uid?.let {
                LoginAppProxy.callBack.reportLogin(it)
            }
        }
        notifyObservers(true)
    }

    /**
     * 默认不通知观察者；通知时userinfo已经为空
     */
    internal fun onLogout(notify: Boolean = false) {
        clearUserInfo()
        // The user is cleared before reporting and notifying, so onLogout observers receive null.
        LoginAppProxy.callBack.reportLogOut()
        if (notify) notifyObservers(false)
    }

    internal fun parseUserInfoFromResp(resp: ResponseBaseBean<UserInfoResponseBean>) {
        userInfo?.run {
            // A missing code falls back to 0 and maps to UNKNOWN; 3 gives MOBILE. An unlisted code
            // such as 7 leaves the previous loginType.
            when (with(resp.data) { this?.userInfo }?.loginType ?: 0) {
                0 -> this.loginType = LoginType.UNKNOWN
                1 -> this.loginType = LoginType.WECHAT
                2 -> this.loginType = LoginType.QQ
                3 -> this.loginType = LoginType.MOBILE
                4 -> this.loginType = LoginType.DEVICE
                5 -> this.loginType = LoginType.FAST
                else -> {
                }
            }
            this.avatar = resp.data?.userInfo?.avatar ?: ""
            this.nickname = resp.data?.userInfo?.nickname ?: ""
            this.email = resp.data?.userInfo?.email ?: ""
            this.phoneNum = resp.data?.userInfo?.phoneNum ?: ""
        }
        // Runs even when userInfo is null, in which case nothing was updated.
        saveData()
    }

    internal fun removeStateObserver(observer: UserStateObserver) {
        // Only the first entry whose referent equals the observer is removed.
        val weekItem = stateObservers.find { it.get() == observer }
        weekItem?.let {
            stateObservers.remove(it)
        }
    }

    /**
     * Only stores the session; reporting and observer notification happen later in onLoginSuccess.
     */
    internal fun onLogin(resp: ResponseBaseBean<LoginResponseBean>) {
        // load user info
        parseUserInfoFromResp(resp)
    }
}
