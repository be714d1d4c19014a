package com.cf.ixlador.login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.cf.ixlador.login.ui.LoginActivity
import com.cf.ixlador.login.ui.SMSCodeActivity
import org.robolectric.RuntimeEnvironment
import com.cf.ixlador.login.model.LoginType
import com.cf.ixlador.login.model.UserInfo
import com.cf.ixlador.login.observer.UserCallback
import com.cf.ixlador.login.observer.UserStateObserver
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import com.cf.ixlador.login.user.UserBehavior
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The login SDK against a small login server: device login, SMS code login, log out. */
@RunWith(RobolectricTestRunner::class)
class LoginAPITest {
    private val server = MockWebServer()
    private lateinit var callBack: ILoginCallBack

    private fun ok(data: String) = MockResponse().setBody("""{"resp_common":{"ret":0,"msg":""},"data":$data}""")

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                return when (request.path) {
                    "/user/login/device" -> ok("""{"uid":"u1","token":"t1","refresh_token":"r1"}""")
                    "/user/login/phone" -> if (body.contains("\"code\":\"1234\"")) ok("""{"uid":"u2","token":"t2"}""")
                        else MockResponse().setBody("""{"resp_common":{"ret":4001003,"msg":"wrong code"}}""")
                    "/user/info" -> ok("""{"user_info":{"login_type":${if (request.getHeader("token") == "t1") 4 else 3},"nickname":"n"}}""")
                    else -> ok("{}")
                }
            }
        }
        server.start()
        callBack = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILoginCallBack::class.java)) { _, _, _ -> null } as ILoginCallBack
        LoginAPI.init(RuntimeEnvironment.getApplication(), server.url("/").toString(),
            "wx", "secret", "app", "1.6.6", "ch", "sdk", callBack, false)
    }

    @After
    fun tearDown() = server.shutdown()

    /** Runs the main looper until cond holds. */
    private fun waitFor(cond: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Waits for the callback's answer: null on success, else the error code. */
    private fun await(start: (UserCallback) -> Unit): Int? {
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
        assertEquals("u1", LoginAPI.getUserInfo()?.uid)
        assertEquals(LoginType.DEVICE, LoginAPI.userInfo?.loginType)
    }

    @Test
    fun wrongSmsCodeIsRefused() {
        assertEquals(4001003, await { UserBehavior.instance.loginPhoneCode("13800000000", "0000", it, false) })
        assertFalse(LoginAPI.getUserInfo()?.uid == "u2")
        assertNull(await { UserBehavior.instance.loginPhoneCode("13800000000", "1234", it, false) })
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
        await { LoginAPI.deviceLogin(it) }
        assertNull(await { LoginAPI.loginOut(it) })
        assertFalse(LoginAPI.isLogin)
        assertNull(LoginAPI.getUserInfo())
        assertTrue(loggedOut)
    }

    /** One-click login finds no carrier and falls back to phone login: number in, code sent, code in, logged in. */
    @Test
    fun oneClickFallsBackToPhoneLoginThroughTheScreens() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginUi.initCommonParam("", "", HashMap<String, Any>(), callBack, false, 0).startOneKeyLoginActivity(host, host, "")
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        login.requireViewById<CheckBox>(R.id.cb_agree_protocol).isChecked = true
        login.requireViewById<View>(R.id.button_login_phone).performClick()
        val sms = Robolectric.buildActivity(SMSCodeActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        sms.requireViewById<EditText>(R.id.editTextPhone).setText("13800000000")
        sms.requireViewById<View>(R.id.send_code_again).performClick()
        waitFor { sms.requireViewById<View>(R.id.send_code_again).visibility == View.GONE }
        sms.requireViewById<EditText>(R.id.editTextCode).setText("1234")
        sms.requireViewById<View>(R.id.buttonOk).performClick()
        waitFor { sms.isFinishing }
        assertTrue(LoginAPI.isLogin())
    }
}
