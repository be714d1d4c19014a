/*
 * Shows ShareBottomDialog in a Robolectric AppCompatActivity, once with WeChat configured and once
 * with nothing configured. Each test passes EasyShare.init the same PlatformConfig whose setup
 * platforms it gives the dialog. Each idles the main looper after show, so the dialog's posted
 * work runs before the checks. The first test lays out the platform list by hand, reads the tile
 * names and taps the first tile. The second checks only that the list's adapter is empty.
 */
package com.ixlador.easyshare

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The share dialog lists the configured platforms; a tap with no WeChat installed tells the user. */
@RunWith(RobolectricTestRunner::class)
class ShareBottomDialogTest {
    @Test
    fun listsPlatformsAndTellsWhenWeChatIsMissing() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Setting up WeChat alone yields the two tiles asserted below.
        val config = PlatformConfig.Builder().setWeChat("wx_app_id").build()
        EasyShare.init(activity, false, config)
        val dialog = ShareBottomDialog(activity, ShareContent.Text("来聊天吧"), config.getSetupPlatform(), null)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        val list = dialog.findViewById<RecyclerView>(R.id.rv_platform)!!
        // A RecyclerView creates its child views only when it is laid out. Measuring with spec 0
        // (unspecified) and laying out at 1000 by 300 gives children to read.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 300)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name)!!.text.toString() }
        assertEquals(listOf("微信", "朋友圈"), names)

        // No WeChat package is installed in this Robolectric app, so tapping the first tile shows
        // the NOT_INSTALLED message as a toast.
        list.getChildAt(0).performClick()
        assertEquals(ErrorCode.getMessage(ErrorCode.NOT_INSTALLED), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun showsWithNoPlatformConfigured() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val config = PlatformConfig.Builder().build()
        EasyShare.init(activity, false, config)
        val dialog = ShareBottomDialog(activity, ShareContent.Text("来聊天吧"), config.getSetupPlatform(), null)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        // With no platform configured, the dialog still shows, and its adapter reports zero items.
        assertEquals(0, dialog.findViewById<RecyclerView>(R.id.rv_platform)!!.adapter!!.itemCount)
    }
}
