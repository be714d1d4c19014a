package com.cf.dubaji.module.storytask

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.module.main.MainActivity
import com.cf.dubaji.module.skill.AISkillChatFragment
import com.cf.dubaji.module.skill.MeetChatActivity
import com.cf.dubaji.pointAppAtStandIn
import androidx.lifecycle.viewModelScope
import com.cf.dubaji.bean.skill.task.BgImgInfo
import com.cf.dubaji.model.battery.BatteryOrderType
import com.cf.dubaji.model.battery.PayForBatteryRequest
import com.cf.dubaji.model.battery.PayForBatterySource
import com.cf.dubaji.module.storytask.viewmodel.AIEncounterTaskViewModel
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.waitForMainLooper
import kotlinx.coroutines.runBlocking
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
import org.robolectric.RuntimeEnvironment

/** A character's stories and background tasks, as the chat's panels drive them, against the backend stand-in (the story switch from the start). */
@RunWith(RobolectricTestRunner::class)
class StoriesAndTasksTest {

    @Before
    fun setUp() {
        pointAppAtStandIn()
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun View.withText(text: String) = views(this).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** The row of the list that [view] stands in. */
    private fun rowOf(view: View): View = if (view.parent is RecyclerView) view else rowOf(view.parent as View)

    @Test
    fun switchingToAStoryUnlockedWithBatteryInTheChatsPanelMakesItTheChatsCurrentStory() {
        // From the start: the discover list's card opens the character's chat, as a tap does.
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainScreen.get()
        waitForMainLooper { main.window.decorView.withText("林夏") != null }
        val card = rowOf(main.window.decorView.withText("林夏")!!)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            (card.parent as RecyclerView).dispatchTouchEvent(MotionEvent.obtain(t, t, it, card.left + 10f, card.top + 10f, 0))
        }
        val meetScreen = Robolectric.buildActivity(MeetChatActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val meet = meetScreen.get()
        val chatOf = { meet.supportFragmentManager.fragments.firstOrNull { it is AISkillChatFragment && it.isResumed } as AISkillChatFragment? }
        waitForMainLooper { chatOf()?.viewBinding?.clStoryAccess?.isShown == true }
        val chat = chatOf()!!
        // The story entry opens the story panel; its paid story is unlocked with battery (given) and switched to.
        BackendStandIn.giveBattery(20)
        chat.viewBinding.clStoryAccess.viewBinding.root.performClick()
        waitForMainLooper { chat.childFragmentManager.fragments.any { it is AIEncounterAiStoryFragment && it.view?.withText("约定") != null } }
        rowOf(chat.childFragmentManager.fragments.first { it is AIEncounterAiStoryFragment }.requireView().withText("约定")!!).performClick()
        waitForMainLooper { chat.viewBinding.clStoryAccess.viewBinding.tvStoryName.text.endsWith("约定") }
        assertEquals("100102", runBlocking { NetworkApi.getAssistData("1001") }.getOrThrow().assistantData.curStoryId)
        // Closed as the user leaves them, so their account observers do not outlive the test.
        meetScreen.pause().stop().destroy()
        mainScreen.pause().stop().destroy()
    }

    @Test
    fun aLockedBackgroundStaysLockedUntilUnlocked() {
        val vm = AIEncounterTaskViewModel()
        vm.getTaskList("1001")
        waitForMainLooper { vm.taskData.value != null }
        val bg = vm.taskData.value!!.bgTaskList.first { !it.isUnLock }
        val info = BgImgInfo(bg.imgUrl, bg.bgImgId, bg.bgImgName)
        vm.changeBgImgToRemote("1001", info)
        waitForMainLooper { vm.errorMessage.value.isNotEmpty() }
        assertNull(vm.changeBgInfo.value)
        assertFalse(runBlocking { NetworkApi.getCharacterTaskList("1001") }.getOrThrow().bgTaskList.first { it.bgImgId == bg.bgImgId }.isUnLock)

        BackendStandIn.giveBattery(bg.unlockInfo!!.batteryNum)
        var paidOk: Boolean? = null
        PayForBatteryRequest().requestPayByBattery(RuntimeEnvironment.getApplication(), bg.unlockInfo!!, vm.viewModelScope,
            PayForBatterySource.FROM_IMG, BatteryOrderType.FROM_IMG) { ok, _ -> paidOk = ok }
        waitForMainLooper { paidOk != null }
        vm.changeBgImgToRemote("1001", info)
        waitForMainLooper { vm.changeBgInfo.value != null }
        val list = runBlocking { NetworkApi.getCharacterTaskList("1001") }.getOrThrow()
        assertEquals(bg.bgImgId, list.curBgImgId)
        assertTrue(list.bgTaskList.first { it.bgImgId == bg.bgImgId }.isUnLock)
    }
}
