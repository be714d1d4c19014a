package com.cf.ixlador.login.observer

import com.cf.ixlador.login.model.UserInfo

/**
 * Only onLogout and onBind may receive null info.
 */
abstract class UserStateObserver {
    /**
     * 登录成功回调
     * @param info 用户信息
     */
    abstract fun onLogin(info: UserInfo)

    /**
     * 退出登录回调
     * @param info 登出前的用户信息
     */
    abstract fun onLogout(info: UserInfo?)

    /**
     * 绑定回调
     * @param info 绑定前的用户信息
     */
    abstract fun onBind(info: UserInfo?)
}
