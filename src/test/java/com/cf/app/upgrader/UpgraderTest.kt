package com.cf.app.upgrader

import android.app.Activity
import android.content.Intent
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.updater.UpdateDialogFactory
import com.cf.dubaji.updater.UpdaterDialog
import com.cf.dubaji.waitForMainLooper
import com.cf.ixlador.cloudconfig.CFCloudConfigSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The update offered by the cloud config (set on the backend stand-in) after the app's first fetch: the next fetch
 * brings it, then dialog, download, installer. instrumentedPackages gives this class a sandbox of its own, so the
 * config SDK and its pooled connections to the stand-in (through the proxy) are not shared with other tests; the
 * config SDK's clock is then Robolectric's, which the test moves on between the fetches (a fetch within a minute
 * of the last is skipped).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.cf.app.upgrader", "com.cf.ixlador.cloudconfig"])
class UpgraderTest {
    @After
    fun clearProxy() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
    }

    private fun fetch(): Boolean {
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        val fetched = CountDownLatch(1)
        var stored = false
        CFCloudConfigSDK.forceUpdate { stored = it; fetched.countDown() }
        assertTrue(fetched.await(20, TimeUnit.SECONDS))
        return stored
    }

    @Test
    fun updateOfferedAfterTheFirstFetchIsShownDownloadedAndInstalled() {
        BackendStandIn.reset()
        val base = BackendStandIn.start()
        // The config host is a fixed name: the JVM's HTTP proxy sends it to the stand-in.
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", base.substringAfterLast(':'))
        val context = RuntimeEnvironment.getApplication()
        CFCloudConfigSDK.init(context, context.packageName, "1", "0", false, true, true)
        assertTrue(fetch())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertFalse(Upgrader.check(activity, UpdateDialogFactory()))

        BackendStandIn.updateOffer = mapOf("version_code" to 99, "desc" to "<b>新版本</b>：修复问题", "force" to 0, "apk_url" to "$base/res/upgrade.apk")
        assertTrue(fetch())
        waitForMainLooper { CFCloudConfigSDK.getConfig(Upgrader.SECTION, "version_code", 0) == 99 }
        assertTrue(Upgrader.check(activity, UpdateDialogFactory()))
        val dialog = ShadowDialog.getLatestDialog() as UpdaterDialog
        assertEquals("新版本：修复问题", dialog.viewBinding.h.text.toString())

        dialog.viewBinding.c.performClick()
        var installer: Intent? = null
        waitForMainLooper { shadowOf(activity).nextStartedActivity?.also { installer = it } != null }
        assertEquals(Intent.ACTION_VIEW, installer!!.action)
        assertEquals("content://com.cf.dubaji.upgrader/upgrade/upgrade_99.apk", installer!!.data.toString())
        assertEquals("100%", dialog.viewBinding.g.text.toString())
    }
}
