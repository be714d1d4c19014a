package com.cf.ixlador.login.observer

import com.cf.ixlador.login.model.UserInfo

/**
 * Only onLogout and onBind may receive null info.
 */
interface UserStateObserver {
    /**
     * 登录成功回调
     * @param info 用户信息
     */
    fun onLogin(info: UserInfo)

    /**
     * 退出登录回调
     * @param info 登出前的用户信息
     */
    fun onLogout(info: UserInfo?)

    /**
     * 绑定回调
     * @param info 绑定前的用户信息
     */
    fun onBind(info: UserInfo?)
}
