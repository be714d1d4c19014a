package com.cf.dubaji

import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.module.encounter.viewmodel.CharacterListRepository
import com.cf.dubaji.persistence.AweKeyValue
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
