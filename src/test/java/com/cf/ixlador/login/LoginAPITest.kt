package com.cf.ixlador.login

import android.os.Looper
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The login SDK against a small login server: device login, SMS code login, log out. */
@RunWith(RobolectricTestRunner::class)
class LoginAPITest {
    private val server = MockWebServer()

    private fun ok(data: String) = MockResponse().setBody("""{"resp_common":{"ret":0,"msg":""},"data":$data}""")

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                return when (request.path) {
                    "/account/login/device" -> ok("""{"uid":"u1","token":"t1","refresh_token":"r1"}""")
                    "/account/login/phone_code" -> if (body.contains("\"code\":\"1234\"")) ok("""{"uid":"u2","token":"t2"}""")
                        else MockResponse().setBody("""{"resp_common":{"ret":4001003,"msg":"wrong code"}}""")
                    "/account/user/info" -> ok("""{"user_info":{"login_type":${if (request.getHeader("token") == "t1") 4 else 3},"nickname":"n"}}""")
                    else -> ok("{}")
                }
            }
        }
        server.start()
        val callBack = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILoginCallBack::class.java)) { _, _, _ -> null } as ILoginCallBack
        LoginAPI.init(RuntimeEnvironment.getApplication(), server.url("/").toString(),
            "wx", "secret", "app", "1.6.6", "ch", "sdk", callBack, false)
    }

    @After
    fun tearDown() = server.shutdown()

    /** Runs the main looper until the callback has answered; returns the error code, or null on success. */
    private fun await(start: (UserCallback) -> Unit): Int? {
        var result: Int? = Int.MIN_VALUE
        start(object : UserCallback {
            override fun onSuccess() { result = null }
            override fun onFail(errCode: Int, errMsg: String?) { result = errCode }
        })
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result != Int.MIN_VALUE) return result
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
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
}
