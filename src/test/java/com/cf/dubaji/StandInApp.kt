package com.cf.dubaji

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.encounter.viewmodel.CharacterListRepository
import com.cf.dubaji.module.main.MainActivity
import com.cf.dubaji.module.skill.AISkillChatFragment
import com.cf.dubaji.module.skill.MeetChatActivity
import com.cf.dubaji.module.skill.adapter.CharacterCardAdapter
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.rpt.LoginCallBackImpl
import com.cf.dubaji.standin.BackendStandIn
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import com.cf.ixlador.login.LoginAPI
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

/** The view and every view below it. */
fun views(v: View): List<View> =
    listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

/** A finger's tap on the list's row at [pos], scrolled into view first. */
fun tapRow(rv: RecyclerView, pos: Int) {
    rv.scrollToPosition(pos)
    waitForMainLooper { rv.findViewHolderForAdapterPosition(pos) != null }
    val item = rv.findViewHolderForAdapterPosition(pos)!!.itemView
    val t = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
        .forEach { rv.dispatchTouchEvent(MotionEvent.obtain(t, t, it, item.left + 10f, item.top + 10f, 0)) }
}

/** The splash's login, then MainActivity with its discover list shown. */
fun startMainAsTheSplashDoes(): MainActivity {
    loginAsTheSplashDoes()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    waitForMainLooper { views(main.window.decorView).any { it is RecyclerView && it.isShown && (it.adapter?.itemCount ?: 0) > 0 } }
    return main
}

/** Taps the character's card in the discover list and waits for its chat page, ready to send. */
fun openChat(main: MainActivity, title: String): Pair<MeetChatActivity, AISkillChatFragment> {
    val rv = views(main.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown && (it.adapter?.itemCount ?: 0) > 0 }
    tapRow(rv, (rv.adapter as CharacterCardAdapter).assistantList.indexOfFirst { it.title == title })
    val chat = Robolectric.buildActivity(MeetChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    val page = { chat.supportFragmentManager.findFragmentByTag("f${chat.viewBinding.viewPagerChatUi.currentItem}") as? AISkillChatFragment }
    waitForMainLooper { page()?.isResumed == true && page()!!.viewModel.canSend.value }
    return chat to page()!!
}
