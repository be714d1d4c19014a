/*
 * Initialises PayWrapper with an IAccount proxy whose calls all return null, a report callback
 * that does nothing, and a pay callback that collects results. It then starts the pay web page and
 * checks that the started PayWebActivity's WebView loaded the given URL. After that page is
 * finished and destroyed, exactly one result, false, must have reached the pay callback.
 */
package com.cf.ixlador.pay

import android.app.Activity
import com.cf.ixlador.pay.proxy.interfaces.IAccount
import com.cf.ixlador.pay.proxy.interfaces.IPayCallBack
import com.cf.ixlador.pay.proxy.interfaces.IPayRpt
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pay page opens the given URL in a web screen; closing it reports that nothing was paid. */
@RunWith(RobolectricTestRunner::class)
class PayWrapperTest {
    @Test
    fun closingThePayPageReportsUnpaid() {
        val results = mutableListOf<Boolean>()
        val account = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAccount::class.java)) { _, _, _ -> null } as IAccount
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PayWrapper.getInstance().init(activity, account, "app", "http://127.0.0.1/dubaji/", "0", "1",
            IPayRpt { _, _, _ -> }, IPayCallBack { results += it })

        val url = "http://127.0.0.1/new-android?from=upgrade"
        PayWrapper.instance.startPayWebView(activity, url, "会员", true, "", mapOf("spid" to 1), Any())
        // The intent PayWrapper started from the host activity is used to build PayWebActivity.
        // lastLoadedUrl is the last URL handed to its WebView.
        val page = Robolectric.buildActivity(PayWebActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        assertEquals(url, shadowOf(page.get().webView).lastLoadedUrl)

        page.get().finish()
        page.destroy()
        // The list is checked only after both finish and destroy, so either step may be the one
        // that reports. The check is that exactly one false arrives.
        assertEquals(listOf(false), results)
    }
}
