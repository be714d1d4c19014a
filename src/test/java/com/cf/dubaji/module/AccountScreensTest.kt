package com.cf.dubaji.module

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cf.dubaji.R
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.module.debug.DebugActivity
import com.cf.dubaji.module.fullscreenviewpager.CardViewHolder
import com.cf.dubaji.module.userguide.UserGuideActivity
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.util.ClipboardUtil
import com.cf.dubaji.waitForMainLooper
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.login.observer.UserCallback
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

/** The account screens against the backend stand-in: user centre, about, debug, feedback, guide. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendStandIn.reset()
        AweKeyValue.putBoolean("key_network_test", true)
        AweKeyValue.putString("key_test_env_url", BackendStandIn.start())
        AppInfo.init()
        val callBack = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILoginCallBack::class.java)) { _, _, _ -> null }
        LoginAPI.init(app, AppInfo.NETWORK_URL, app.getString(R.string.WECHAT_LOGIN_APP_ID), app.getString(R.string.POST_SECRET),
            app.getString(R.string.CF_APP_ID), "1.6.6", AppInfo.channelId, "", callBack as ILoginCallBack, false)
    }

    /** Logs in on this device, as the app does at start. */
    private fun deviceLogin() {
        var done = false
        LoginAPI.deviceLogin(object : UserCallback {
            override fun onSuccess() { done = true }
            override fun onFail(errCode: Int, errMsg: String?) { throw AssertionError("device login: $errCode $errMsg") }
        })
        waitForMainLooper { done }
    }

    @Test
    fun debugPageRefusesAWrongPassword() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        debug.viewBinding.etDebugPassword.setText("wrong")
        debug.viewBinding.networkTest.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(debug.viewBinding.networkTest.isChecked)
        assertTrue(AweKeyValue.getBoolean("key_network_test", false))
        assertEquals("输入的Debug密码错误", ShadowToast.getTextOfLatestToast())
        debug.viewBinding.btnInsertDb.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0L, DataManager.getInstance(app).getChatRecordsCount("freechat", ""))
    }

    @Test
    fun debugPageCopiesTheUserInfo() {
        deviceLogin()
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        waitForMainLooper { debug.viewBinding.tvUserInfo.text.startsWith("Uid: ${LoginAPI.userInfo!!.uid}") }
        debug.viewBinding.tvUserInfo.performClick()
        assertEquals(debug.viewBinding.tvUserInfo.text.toString(), ClipboardUtil.getClipboardFirstData(app))
        assertTrue(debug.viewBinding.tvUserInfo.text.contains("ApiHost: ${BackendStandIn.start()}"))
    }

    @Test
    fun tapsLeadThroughTheGuideAndCloseIt() {
        val guide = Robolectric.buildActivity(UserGuideActivity::class.java).setup().get()
        val pager = guide.viewBinding.viewPager
        val pages = (pager.getChildAt(0) as ViewPager2).getChildAt(0) as RecyclerView
        repeat(3) { page ->
            waitForMainLooper { pager.getCurrentPage() == page && pages.findViewHolderForAdapterPosition(page) != null }
            val card = pages.findViewHolderForAdapterPosition(page) as CardViewHolder
            waitForMainLooper { card.getRecyclerView().childCount == 1 }
            card.getRecyclerView().getChildAt(0).performClick()
        }
        assertTrue(guide.isFinishing)
    }
}
