package com.cf.dubaji.module

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.module.fullscreenviewpager.CardViewHolder
import com.cf.dubaji.module.userguide.UserGuideActivity
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.waitForMainLooper
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The account screens against the backend stand-in: user centre, about, debug, feedback, guide. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    @Before
    fun setUp() {
        BackendStandIn.reset()
        AweKeyValue.putBoolean("key_network_test", true)
        AweKeyValue.putString("key_test_env_url", BackendStandIn.start())
        AppInfo.init()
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
