package com.cf.ixlador.login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.cf.dubaji.module.login.LoginSdkWrapper
import com.cf.dubaji.pointAppAtStandIn
import com.cf.ixlador.login.ui.LoginActivity
import com.cf.ixlador.login.ui.SMSCodeActivity
import com.cf.dubaji.standin.BackendStandIn
import com.cf.ixlador.login.model.LoginType
import com.cf.ixlador.login.model.UserInfo
import com.cf.ixlador.login.observer.UserCallback
import com.cf.ixlador.login.observer.UserStateObserver
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import com.cf.ixlador.login.user.UserBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The login SDK against the backend stand-in: device login, SMS code login, log out, the login screens. */
@RunWith(RobolectricTestRunner::class)
class LoginAPITest {
    private lateinit var callBack: ILoginCallBack

    @Before
    fun setUp() {
        // The app's own calls after a login go to the stand-in too: NetworkApi keeps the address it is first built with.
        pointAppAtStandIn(login = false)
        // Every method called on this dynamic proxy returns null, so the callbacks LoginAPI makes
        // to it do nothing.
        callBack = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILoginCallBack::class.java)) { _, _, _ -> null } as ILoginCallBack
        LoginAPI.init(RuntimeEnvironment.getApplication(), BackendStandIn.start(), "wx", "secret", "app", "1.6.6", "ch", "sdk", callBack, false)
    }

    /** Runs the main looper until cond holds. */
    private fun waitFor(cond: () -> Boolean) {
        // The loop runs at most 250 rounds with a 20 ms sleep each, about five seconds plus looper
        // time, then fails. The looper is idled before each check, so work posted to the main
        // thread has run when cond is read.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Waits for the callback's answer: null on success, else the error code. */
    private fun await(start: (UserCallback) -> Unit): Int? {
        // Int.MIN_VALUE marks "no answer yet", because null already stands for success.
        var result: Int? = Int.MIN_VALUE
        start(object : UserCallback {
            override fun onSuccess() { result = null }
            override fun onFail(errCode: Int, errMsg: String?) { result = errCode }
        })
        waitFor { result != Int.MIN_VALUE }
        return result
    }

    @Test
    fun deviceLoginThenUserInfo() {
        assertNull(await { LoginAPI.deviceLogin(it) })
        assertTrue(LoginAPI.isLogin())
        assertTrue(LoginAPI.getUserInfo()!!.uid.isNotEmpty())
        assertEquals(LoginType.DEVICE, LoginAPI.userInfo?.loginType)
    }

    @Test
    fun wrongSmsCodeIsRefused() {
        assertNull(await { UserBehavior.instance.sendSMSCode("13800000000", it, false) })
        val code = BackendStandIn.smsCode("13800000000")!!
        assertEquals(4001003, await { UserBehavior.instance.loginPhoneCode("13800000000", code + "1", it, false) })
        // The right code still logs in after the refusal, so a wrong attempt does not use up the
        // sent code.
        assertNull(await { UserBehavior.instance.loginPhoneCode("13800000000", code, it, false) })
        assertEquals(LoginType.MOBILE, LoginAPI.getUserInfo()?.loginType)
    }

    @Test
    fun logOutClearsTheUser() {
        var loggedOut = false
        val observer = object : UserStateObserver() {
            override fun onLogin(info: UserInfo) {}
            override fun onLogout(info: UserInfo?) { loggedOut = true }
            override fun onBind(info: UserInfo?) {}
        }
        LoginAPI.addUserStateObserver(observer)
        // A device login comes first so there is a user to log out. Its own result is not checked.
        await { LoginAPI.deviceLogin(it) }
        assertNull(await { LoginAPI.loginOut(it) })
        assertFalse(LoginAPI.isLogin)
        assertNull(LoginAPI.getUserInfo())
        assertTrue(loggedOut)
    }

    /**
     * The app's login entry (LoginSdkWrapper): one-click login finds no carrier and falls back to
     * phone login: number in, code sent, code in, logged in.
     */
    @Test
    fun oneClickFallsBackToPhoneLoginThroughTheScreens() {
        // A bare Activity hosts the flow. Each screen is then built from the intent its
        // predecessor started, read with shadowOf(...).nextStartedActivity.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginSdkWrapper.startLoginActivity(host)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        login.requireViewById<CheckBox>(R.id.cb_agree_protocol).isChecked = true
        login.requireViewById<View>(R.id.button_login_phone).performClick()
        val sms = Robolectric.buildActivity(SMSCodeActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        sms.requireViewById<EditText>(R.id.editTextPhone).setText("13800000000")
        sms.requireViewById<View>(R.id.send_code_again).performClick()
        waitFor { sms.requireViewById<View>(R.id.send_code_again).visibility == View.GONE }
        sms.requireViewById<EditText>(R.id.editTextCode).setText(BackendStandIn.smsCode("13800000000"))
        sms.requireViewById<View>(R.id.buttonOk).performClick()
        // The SMS screen finishing marks the end of the flow. isLogin then confirms a user is
        // logged in.
        waitFor { sms.isFinishing }
        assertTrue(LoginAPI.isLogin())
    }
}
