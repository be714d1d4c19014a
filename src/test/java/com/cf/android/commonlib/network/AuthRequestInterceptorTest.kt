/*
 * Checks that a request sent with a secret header gets an X-Cf-Signature and one without gets
 * none. The expected signature is rebuilt as URL-safe Base64 of HMAC-MD5, keyed by the secret,
 * over the body, the literal android, the sent timestamp and nonce headers, the method and the
 * path, in that order.
 */
package com.cf.android.commonlib.network

import com.cf.android.commonlib.network.interceptor.AuthRequestInterceptor
import com.cf.android.commonlib.network.interceptor.CommonRequestInterceptor
import java.net.InetAddress
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Requests that carry a secret header are signed with HMAC-MD5 keyed by it; others are not. */
@RunWith(RobolectricTestRunner::class)
class AuthRequestInterceptorTest {
    @Test
    fun signsBodyHeadersMethodAndPathWithTheSecret() {
        val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        val client = OkHttpClient.Builder().addInterceptor(CommonRequestInterceptor())
            .addInterceptor(AuthRequestInterceptor(HMacMd5Signer())).build()
        fun post(secret: String?) {
            server.enqueue(MockResponse())
            val request = Request.Builder().url(server.url("/chat/ask_question"))
                .post("""{"function_id":"12"}""".toRequestBody("application/json".toMediaType()))
            secret?.let { request.header("secret", it) }
            client.newCall(request.build()).execute().close()
        }

        post("key")
        val signed = server.takeRequest()
        val mac = Mac.getInstance("HmacMD5").apply { init(SecretKeySpec("key".toByteArray(), "HmacMD5")) }
        // The timestamp and nonce are read back from the recorded request, so the test doesn't
        // depend on how they were generated.
        val text = """{"function_id":"12"}""" + "android" + signed.getHeader("X-Cf-Ts") +
            signed.getHeader("X-Cf-Nonce") + "POST" + "/chat/ask_question"
        assertEquals(Base64.getUrlEncoder().encodeToString(mac.doFinal(text.toByteArray())), signed.getHeader("X-Cf-Signature"))

        post(null)
        // Recorded requests are taken in the order they were sent, so this one is the unsigned
        // request.
        assertNull(server.takeRequest().getHeader("X-Cf-Signature"))
        server.shutdown()
    }
}
