/*
 * Drives the account screens under Robolectric against BackendStandIn, with the login SDK set up
 * before each test. setUp resets BackendStandIn, turns on the test network setting with its
 * address, reruns AppInfo.init and then initialises LoginAPI with AppInfo.NETWORK_URL. That order
 * matters because the SDK is given the URL that init has just computed. The helpers wait on login
 * SDK callbacks, build the next started activity from its intent and walk through the login and
 * SMS screens, so the tests chain screens the way the app launches them. Login state is kept in
 * LoginAPI across tests, which is why the logout test first logs out any session left from an
 * earlier test.
 */
package com.cf.dubaji.module

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cf.dubaji.R
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.module.debug.DebugActivity
import com.cf.dubaji.module.fullscreenviewpager.CardViewHolder
import com.cf.dubaji.module.main.MainActivity
import com.cf.dubaji.module.feedback.FeedbackActivity
import com.cf.dubaji.module.feedback.FeedbackResultActivity
import com.cf.dubaji.module.mine.about.AboutActivity
import com.cf.dubaji.module.mine.usercenter.UserCenterActivity
import com.cf.dubaji.module.userguide.UserGuideActivity
import com.cf.dubaji.module.msgcenter.MsgCenterCtrl
import com.cf.dubaji.module.webview.JSoOnClickBack
import com.cf.dubaji.module.webview.JsGetUserInfo
import com.cf.dubaji.module.webview.WebViewActivity
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.bean.request.FeedBackRequest
import kotlinx.coroutines.runBlocking
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.util.ClipboardUtil
import com.cf.dubaji.loginAsTheSplashDoes
import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.waitForMainLooper
import com.cf.dubaji.widget.UserCenterItemView
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.login.model.LoginType
import com.cf.ixlador.login.observer.UserCallback
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import com.cf.ixlador.login.ui.LoginActivity
import com.cf.ixlador.login.ui.SMSCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

/** The account screens against the backend stand-in: user centre, about, debug, feedback, guide. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * A getter, so each use reads the application Robolectric has set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendStandIn.reset()
        AweKeyValue.putBoolean("key_network_test", true)
        // start() returns BackendStandIn's base URL, which is stored as the test host that
        // AppInfo.init reads next.
        AweKeyValue.putString("key_test_env_url", BackendStandIn.start())
        AppInfo.init()
        // A proxy whose handler answers every call with null gives LoginAPI.init a callback that
        // does nothing.
        val callBack = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILoginCallBack::class.java)) { _, _, _ -> null }
        LoginAPI.init(app, AppInfo.NETWORK_URL, app.getString(R.string.WECHAT_LOGIN_APP_ID), app.getString(R.string.POST_SECRET),
            app.getString(R.string.CF_APP_ID), "1.6.6", AppInfo.channelId, "", callBack as ILoginCallBack, false)
    }

    /** Waits for a login SDK call's success. */
    private fun await(start: (UserCallback) -> Unit) {
        // Success sets done, and the main looper is pumped until it does. A failure throws an
        // AssertionError carrying the SDK's error code and message.
        var done = false
        start(object : UserCallback {
            override fun onSuccess() { done = true }
            override fun onFail(errCode: Int, errMsg: String?) { throw AssertionError("$errCode $errMsg") }
        })
        waitForMainLooper { done }
    }

    /** Logs in on this device, as the app does at start. */
    private fun deviceLogin() = await { LoginAPI.deviceLogin(it) }

    private fun UserCenterItemView.value() = requireViewById<TextView>(R.id.tv_value).text.toString()

    /** The activity that [from] starts next, built and resumed as Android shows it. */
    private fun <T : Activity> next(from: Activity, screen: Class<T>): ActivityController<T> {
        // The intent is captured inside also because Robolectric's nextStartedActivity removes it
        // from the queue.
        var intent: Intent? = null
        waitForMainLooper { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        assertEquals(screen.name, intent!!.component!!.className)
        // Builds the screen from that same intent and runs it through setup, so its extras reach
        // it as they would in a real launch.
        return Robolectric.buildActivity(screen, intent).setup()
    }

    /** The login screens that [from] opens: the agreement ticked, phone login, the SMS code asked for and typed. */
    private fun phoneLoginScreens(from: Activity) {
        val login = next(from, LoginActivity::class.java).get()
        // The agreement is ticked before the phone login button is tapped.
        login.requireViewById<View>(R.id.tv_after_read).performClick()
        login.requireViewById<View>(R.id.button_login_phone).performClick()
        val sms = next(login, SMSCodeActivity::class.java).get()
        sms.requireViewById<EditText>(R.id.editTextPhone).setText("13800000000")
        sms.requireViewById<View>(R.id.send_code_again).performClick()
        // The code is sent asynchronously, so the test waits until BackendStandIn has recorded one
        // for this number before typing it.
        waitForMainLooper { BackendStandIn.smsCode("13800000000") != null }
        sms.requireViewById<EditText>(R.id.editTextCode).setText(BackendStandIn.smsCode("13800000000"))
        sms.requireViewById<View>(R.id.buttonOk).performClick()
        waitForMainLooper { sms.isFinishing }
        // Robolectric leaves result delivery to the test, so the SMS screen's OK result is passed
        // to the login screen by hand, after which the login screen must be finishing.
        shadowOf(login).receiveResult(sms.intent, Activity.RESULT_OK, null)
        assertTrue(login.isFinishing)
    }

    /** The mine tab's user centre and About from the start: a device account binds a phone, logs out, logs in again and is deleted. */
    @Test
    fun boundPhoneAccountLogsOutAndIsDeleted() {
        if (LoginAPI.isLogin) await { LoginAPI.loginOut(it) } // an earlier test's login
        pointAppAtStandIn(login = false)
        loginAsTheSplashDoes()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // ll_tab_forth opens the mine tab, and the wait holds until its user info row is shown.
        main.get().requireViewById<View>(R.id.ll_tab_forth).performClick()
        waitForMainLooper { main.get().requireViewById<View>(R.id.ll_user_info).isShown }
        main.get().requireViewById<View>(R.id.item_user_center).performClick()
        val centerScreen = next(main.get(), UserCenterActivity::class.java)
        val center = centerScreen.get().viewBinding
        // The device account's uid is kept to check that binding a phone, and later logging in
        // with it, both keep the same account.
        val uid = LoginAPI.userInfo!!.uid
        assertEquals(app.getString(R.string.login_device), center.itemUserLoginWay.value())
        assertEquals(app.getString(R.string.account_bind_confirm), center.tvStart.text.toString())

        // 确认绑定: the phone is bound to this account, which becomes a phone account.
        center.tvLogoutBtn.performClick()
        // The centre is paused while the login screens run on top of it and resumed after they
        // finish, before its fields are read.
        centerScreen.pause()
        phoneLoginScreens(centerScreen.get())
        waitForMainLooper { LoginAPI.userInfo?.loginType == LoginType.MOBILE }
        centerScreen.resume()
        // The toast and the fields show the bound account under the user name BackendStandIn gives
        // it, with the same uid as before.
        assertEquals(String.format(app.getString(R.string.account_bind_success), "用户0000"), ShadowToast.getTextOfLatestToast())
        assertEquals(uid, center.itemUserId.value())
        assertEquals("用户0000", center.itemUserName.value())
        assertEquals(app.getString(R.string.login_phone), center.itemUserLoginWay.value())
        assertEquals(app.getString(R.string.logout), center.tvStart.text.toString())
        assertFalse(center.lyTip.isVisible)

        // 退出登录, then the phone login finds the same account again.
        center.tvLogoutBtn.performClick()
        // The same button now logs out; the wait needs both the SDK to be logged out and the
        // button text to have switched to login_now.
        waitForMainLooper { !LoginAPI.isLogin && center.tvStart.text.toString() == app.getString(R.string.login_now) }
        assertEquals(app.getString(R.string.not_login), center.itemUserId.value())
        // With no login, the button opens the login screens again, and the phone login returns the
        // uid bound above.
        center.tvLogoutBtn.performClick()
        centerScreen.pause()
        phoneLoginScreens(centerScreen.get())
        waitForMainLooper { LoginAPI.isLogin }
        centerScreen.resume()
        assertEquals(uid, center.itemUserId.value())
        // The centre is torn down before About is opened from the main screen.
        centerScreen.pause().stop().destroy()

        // About's 注销账号 row, both countdowns: the account is gone, and the mine tab is logged out.
        main.get().requireViewById<View>(R.id.item_about).performClick()
        val about = next(main.get(), AboutActivity::class.java).get()
        waitForMainLooper { about.viewBinding.itemLogOff.isVisible }
        about.viewBinding.itemLogOff.performClick()
        // Deleting the account goes through two dialogs. Each dialog's confirm button starts
        // disabled and becomes enabled only after a countdown, which the test waits out before
        // tapping.
        repeat(2) {
            waitForMainLooper { ShadowDialog.getLatestDialog()?.isShowing == true }
            val confirm = ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.dlg_action_positive)
            assertFalse(confirm.isEnabled)
            waitForMainLooper { confirm.isEnabled }
            confirm.performClick()
            // Idling runs the tap's effects before the next dialog is looked for.
            shadowOf(Looper.getMainLooper()).idle()
        }
        waitForMainLooper { !about.viewBinding.itemLogOff.isVisible }
        assertEquals(app.getString(R.string.account_closed), ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(LoginAPI.isLogin)
        main.pause().resume()
        assertTrue(main.get().requireViewById<View>(R.id.ll_login).isShown)
    }

    @Test
    fun aboutOpensThePolicyPageAndFastTapsTheDebugPage() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.viewBinding.itemPrivacyPolicy.performClick()
        val web = shadowOf(about).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(app.getString(R.string.setting_item_privacy_policy), web.getStringExtra("extra_title"))
        // Twelve quick taps on the logo make About start DebugActivity, which is checked next.
        repeat(12) { about.viewBinding.ivLogo.performClick() }
        assertEquals(DebugActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)
    }

    @Test
    fun debugPageRefusesAWrongPassword() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        debug.viewBinding.etDebugPassword.setText("wrong")
        debug.viewBinding.networkTest.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With the wrong password, the switch still ends up checked and key_network_test stays
        // true from setUp, while the toast reports the wrong password.
        assertTrue(debug.viewBinding.networkTest.isChecked)
        assertTrue(AweKeyValue.getBoolean("key_network_test", false))
        assertEquals("输入的Debug密码错误", ShadowToast.getTextOfLatestToast())
        debug.viewBinding.btnInsertDb.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The insert button writes no freechat records after the refused password.
        assertEquals(0L, DataManager.getInstance(app).getChatRecordsCount("freechat", ""))
    }

    @Test
    fun debugPageCopiesTheUserInfo() {
        // A device login gives the debug page a uid to show.
        deviceLogin()
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        // The user info text is filled asynchronously, so the test waits until it starts with the
        // current uid.
        waitForMainLooper { debug.viewBinding.tvUserInfo.text.startsWith("Uid: ${LoginAPI.userInfo!!.uid}") }
        debug.viewBinding.tvUserInfo.performClick()
        assertEquals(debug.viewBinding.tvUserInfo.text.toString(), ClipboardUtil.getClipboardFirstData(app))
        // The text also shows BackendStandIn's address as ApiHost, since setUp made it the test
        // host.
        assertTrue(debug.viewBinding.tvUserInfo.text.contains("ApiHost: ${BackendStandIn.start()}"))
    }

    @Test
    fun tapsLeadThroughTheGuideAndCloseIt() {
        val guide = Robolectric.buildActivity(UserGuideActivity::class.java).setup().get()
        val pager = guide.viewBinding.viewPager
        // The pager's first child is a ViewPager2 and that pager's first child is the RecyclerView
        // holding the cards, so card view holders can be looked up by position.
        val pages = (pager.getChildAt(0) as ViewPager2).getChildAt(0) as RecyclerView
        // For each of the three pages, the test waits until the pager is on that page and its card
        // is bound, then taps the single item in the card; after the third tap the guide must be
        // finishing.
        repeat(3) { page ->
            waitForMainLooper { pager.getCurrentPage() == page && pages.findViewHolderForAdapterPosition(page) != null }
            val card = pages.findViewHolderForAdapterPosition(page) as CardViewHolder
            waitForMainLooper { card.getRecyclerView().childCount == 1 }
            card.getRecyclerView().getChildAt(0).performClick()
        }
        assertTrue(guide.isFinishing)
    }

    @Test
    fun messageCentreCountAndPage() {
        deviceLogin()
        // After one chat feedback has been sent, requestHasNewMsg is expected to bring the unread
        // count to exactly 1.
        runBlocking { NetworkApi.feedbackForChat(FeedBackRequest("1", "q1", 1)) }
        MsgCenterCtrl.requestHasNewMsg()
        waitForMainLooper { MsgCenterCtrl.unreadMsgCnt.value == 1 }

        WebViewActivity.startWebActivity(app, AppInfo.MSG_CENTER_URL, "消息中心")
        // startWebActivity was called with the application, so its intent is taken from the
        // application's started activities and used to build the screen.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val page = shadowOf(web.viewBinding.webView)
        assertEquals("消息中心", web.viewBinding.tvTitle.text.toString())
        assertEquals(AppInfo.MSG_CENTER_URL, page.lastLoadedUrl)
        // The page asks for the user through its bridge and is answered in a JS callback; its back closes the screen.
        (page.getJavascriptInterface("getUserInfo") as JsGetUserInfo).postMessage("")
        waitForMainLooper { page.lastLoadedUrl.startsWith("javascript:callbackUserInfo(") }
        assertTrue(page.lastLoadedUrl.startsWith("javascript:callbackUserInfo(") && page.lastLoadedUrl.contains(LoginAPI.userInfo!!.uid))
        (page.getJavascriptInterface("onClickBack") as JSoOnClickBack).postMessage("")
        assertTrue(web.isFinishing)
    }

    @Test
    fun feedbackGoesOutWithTheLogsAndThanks() {
        // The log upload host is reached through the proxy, which is the stand-in.
        System.setProperty("http.proxyHost", "127.0.0.1")
        // The proxy port is the part of BackendStandIn's address after the last colon.
        System.setProperty("http.proxyPort", BackendStandIn.start().substringAfterLast(":"))
        try {
            val form = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
            // Submitting with no text shows feedback_content_empty. After text and a contact are
            // filled in, the form finishes and starts FeedbackResultActivity.
            form.viewBinding.tvSubmit.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(app.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast())
            form.viewBinding.etFeedback.setText("声音太小")
            form.viewBinding.etContact.setText("13800000000")
            form.viewBinding.tvSubmit.performClick()
            waitForMainLooper { form.isFinishing }
            assertEquals(FeedbackResultActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
        } finally {
            // The finally block clears both properties, so later tests do not go through the proxy
            // even if this one fails.
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
        }
    }
}
