/*
 * Checks NetworkApi's request building and response mapping against a MockWebServer on 127.0.0.1.
 * Before each test, the debug network switch and the test URL are written to AweKeyValue and
 * AppInfo.init() runs, so NetworkApi sends to this server. Each test queues one JSON answer
 * through answer(), makes one call, and then reads the recorded request with takeRequest. The
 * cases are a success mapped to its fields, a non-zero ret turned into a NetworkException with
 * that code, and the need-login code switching off the login jump.
 */
package com.cf.dubaji.network

import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.persistence.AweKeyValue
import com.google.gson.JsonParser
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * NetworkApi against a MockWebServer that the app is pointed at through its debug setting.
 * instrumentedPackages gives this class a sandbox of its own, so NetworkApi is built fresh for
 * this server, as after an app restart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.cf.dubaji.network"])
class NetworkApiTest {
    companion object {
        // One server for the class: NetworkApi keeps the address it was built with.
        val server by lazy { MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) } }

        @JvmStatic
        @AfterClass
        fun stop() = server.shutdown()
    }

    @Before
    fun pointAppAtServer() {
        AweKeyValue.putBoolean("key_network_test", true)
        AweKeyValue.putString("key_test_env_url", server.url("/").toString().removeSuffix("/"))
        AppInfo.init()
    }

    /**
     * MockWebServer hands out queued responses first in, first out, one per request. Each test
     * queues exactly the one answer its single call uses.
     */
    private fun answer(json: String) = server.enqueue(MockResponse().setBody(json))

    @Test
    fun askQuestionPostsItsJsonAndMapsTheAnswer() {
        answer("""{"resp_common":{"ret":0,"msg":""},"question_id":"q7","answer_content":"","keep_poll":true,"poll_interval_ms":300}""")
        val result = runBlocking { NetworkApi.askQuestion("12", "你好", null) }

        assertEquals("q7", result.getOrThrow().questionId)
        // poll_interval_ms 300 in the answer comes back as delay 300, and question_id q7 comes
        // back as questionId.
        assertEquals(300, result.getOrThrow().delay)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/chat/ask_question", request.path)
        val body = request.body.readUtf8()
        // The body is parsed as JSON, so these checks pin the request's snake_case field names,
        // not just the values.
        val json = JsonParser.parseString(body).asJsonObject
        assertEquals("12", json["function_id"].asString)
        assertEquals("你好", json["question_content"].asString)
    }

    @Test
    fun errorRetFailsWithItsCode() {
        // MockResponse defaults to HTTP 200, so the failure comes from the non-zero ret inside
        // resp_common, not from the status.
        answer("""{"resp_common":{"ret":5516001,"msg":"余额不足"}}""")
        val error = runBlocking { NetworkApi.buyProp("story", "s1") }.exceptionOrNull()

        assertEquals(5516001, (error as NetworkException).code)
        assertEquals("/knapsack/prop/buy", server.takeRequest().path)
    }

    @Test
    fun needLoginCodeTakesTheLoginBranch() {
        // The login jump must be allowed before the call. It reads false after the 4001004 answer,
        // which shows the need-login branch ran.
        assertTrue(AccountProxy.getInstance().isLoginErrorCanJumpLogin())
        answer("""{"resp_common":{"ret":4001004,"msg":"need login"}}""")
        val result = runBlocking { NetworkApi.getWalletBalance() }

        assertEquals(4001004, (result.exceptionOrNull() as NetworkException).code)
        assertFalse(AccountProxy.getInstance().isLoginErrorCanJumpLogin())
    }
}
