package com.cf.dubaji

import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.encounter.viewmodel.CharacterListRepository
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.rpt.LoginCallBackImpl
import com.cf.dubaji.standin.BackendStandIn
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import com.cf.ixlador.login.LoginAPI
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * Points the app at a fresh backend stand-in (the home lists' cached repositories dropped) through its debug setting (as DebugActivity writes it)
 * and, with [login], starts the login SDK on it. Returns the stand-in's URL.
 */
fun pointAppAtStandIn(login: Boolean = true): String {
    BackendStandIn.reset()
    // The home lists' repositories outlive a test: lists of an earlier stand-in must not show.
    CharacterListRepository.INSTANCES.clear()
    val url = BackendStandIn.start()
    AweKeyValue.putBoolean("key_network_test", true)
    AweKeyValue.putString("key_test_env_url", "$url/")
    AppInfo.init()
    if (login) {
        val callBack = Proxy.newProxyInstance(ILoginCallBack::class.java.classLoader, arrayOf(ILoginCallBack::class.java)) { _, _, _ -> null }
        LoginAPI.init(RuntimeEnvironment.getApplication(), url, "", "", "", "1.6.6", "0", "", callBack as ILoginCallBack, false)
    }
    return url
}

/**
 * The splash's login part before MainActivity (AppStart covers the splash itself): the login SDK
 * with the app's keys and callback, then the device login, waited for.
 */
fun loginAsTheSplashDoes() {
    val app = RuntimeEnvironment.getApplication()
    LoginAPI.init(app, AppInfo.NETWORK_URL, app.getString(R.string.WECHAT_LOGIN_APP_ID), app.getString(R.string.POST_SECRET),
        app.getString(R.string.CF_APP_ID), "1.6.6", AppInfo.channelId, "", LoginCallBackImpl.getInstance(), false)
    AccountProxy.getInstance().run { init(); deviceLogin() }
    waitForMainLooper { LoginAPI.isLogin() }
}
