/*
 * Fetches cloud config through CFCloudConfigSDK from a MockWebServer and checks the values it then
 * serves. The dispatcher answers the version check and the config list by what the request line
 * contains, and gives 404 to anything else. The JVM's http.proxyHost and http.proxyPort properties
 * send the SDK's requests to that server, and the finally block clears them and stops the server
 * even when an assertion fails. The steps run in a fixed order: read a default before init, then
 * init, forceUpdate, wait on its callback, and read the fetched values.
 */
package com.cf.ixlador.cloudconfig

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A value put on the config host is read through getConfig after a fetch. The SDK's test hosts
 * are fixed names, so the JVM's HTTP proxy sends them to a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class CFCloudConfigSDKTest {
    @Test
    fun fetchedValueIsServed() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                // contains on the request line matches whether the line carries a bare path or the
                // absolute URL that a request through a proxy sends.
                request.requestLine.contains("/getversions.php") -> MockResponse().setBody("""{"data":{"business_config":"7"}}""")
                request.requestLine.contains("/api/GetCloudMsgAdv") -> MockResponse().setBody(
                    """{"error":0,"data":[{"func_type":1,"section":"mood","priority":1,"key_value":{"switch":1,"emotion_no_show":"sad|angry"}}]}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // The proxy properties are set only after start, because server.port is known only once
        // port 0 has been bound.
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.port.toString())
        try {
            val context = RuntimeEnvironment.getApplication()
            // Before init and any fetch, getConfig returns the default passed in, here 0.
            assertEquals(0, CFCloudConfigSDK.getConfig("mood", "switch", 0))
            CFCloudConfigSDK.init(context, context.packageName, "1", "0", false, true, true)
            val done = CountDownLatch(1)
            var updated = false
            // The latch blocks the test thread until the callback has counted down, or for 20
            // seconds at most. updated keeps the flag the callback received.
            CFCloudConfigSDK.forceUpdate { updated = it; done.countDown() }
            assertTrue(done.await(20, TimeUnit.SECONDS))
            assertTrue(updated)
            assertEquals(1, CFCloudConfigSDK.getConfig("mood", "switch", 0))
            assertEquals("sad|angry", CFCloudConfigSDK.getConfig("mood", "emotion_no_show", ""))
            // "7" is the business_config value from the getversions.php answer.
            assertEquals("7", CFCloudConfigSDK.getVersion(context))
        } finally {
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
            server.shutdown()
        }
    }
}
