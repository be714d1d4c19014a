package com.cf.dubaji.module.storytask

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.module.main.MainActivity
import com.cf.dubaji.views
import com.cf.dubaji.module.skill.AISkillChatFragment
import com.cf.dubaji.module.skill.MeetChatActivity
import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.loginAsTheSplashDoes
import com.cf.dubaji.R
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.dialog.CommonConfirmDialog
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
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

/** A character's stories and background tasks, as the chat's panels drive them, against the backend stand-in (switch, restart and AI stories from the start). */
@RunWith(RobolectricTestRunner::class)
class StoriesAndTasksTest {

    @Before
    fun setUp() {
        pointAppAtStandIn()
    }

    private fun View.withText(text: String) = views(this).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** The row of the list that [view] stands in. */
    private fun rowOf(view: View): View = if (view.parent is RecyclerView) view else rowOf(view.parent as View)

    /** From the start: the discover list's card opens the character's chat, as a tap does. */
    private fun openChatFromStart(): Triple<ActivityController<MainActivity>, ActivityController<MeetChatActivity>, AISkillChatFragment> {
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
        return Triple(mainScreen, meetScreen, chatOf()!!)
    }

    /** The chat's story entry opens the story panel, which lists [row]. */
    private fun openStoryPanel(chat: AISkillChatFragment, row: String): AIEncounterAiStoryFragment {
        chat.viewBinding.clStoryAccess.viewBinding.root.performClick()
        val panel = { chat.childFragmentManager.fragments.lastOrNull { it is AIEncounterAiStoryFragment && it.isResumed } as AIEncounterAiStoryFragment? }
        waitForMainLooper { panel()?.view?.withText(row) != null }
        return panel()!!
    }

    /** The story row's more button, then [item] of its menu, then the confirm dialog's positive button. */
    private fun storyMenu(panel: AIEncounterAiStoryFragment, row: String, item: Int, enabled: (Boolean) -> Unit = {}) {
        rowOf(panel.requireView().withText(row)!!).findViewById<View>(R.id.iv_more_operator)!!.performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item)!!
        enabled(menu.isEnabled)
        menu.performClick()
        waitForMainLooper { (ShadowDialog.getLatestDialog() as? CommonConfirmDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as CommonConfirmDialog).viewBinding.dlgActionPositive.performClick()
    }

    @Test
    fun switchingToAStoryUnlockedWithBatteryInTheChatsPanelMakesItTheChatsCurrentStory() {
        val (mainScreen, meetScreen, chat) = openChatFromStart()
        // The story entry opens the story panel; its paid story is unlocked with battery (given) and switched to.
        BackendStandIn.giveBattery(20)
        rowOf(openStoryPanel(chat, "约定").requireView().withText("约定")!!).performClick()
        waitForMainLooper { chat.viewBinding.clStoryAccess.viewBinding.tvStoryName.text.endsWith("约定") }
        // The story name under the title and the input's hint follow the switch (no resume between), with nothing laid over the name.
        val b = chat.viewBinding
        waitForMainLooper { b.tvStoryPath.isShown && b.tvStoryPath.text.toString() == "约定" }
        assertEquals("约定", b.etChatInput.hint.toString())
        assertTrue(b.clStoryAccess.top >= b.tvStoryPath.bottom)
        assertEquals("100102", runBlocking { NetworkApi.getAssistData("1001") }.getOrThrow().assistantData.curStoryId)
        // Closed as the user leaves them, so their account observers do not outlive the test.
        meetScreen.pause().stop().destroy()
        mainScreen.pause().stop().destroy()
    }

    @Test
    fun restartingTheCurrentStoryInThePanelClearsTheChat() {
        loginAsTheSplashDoes()
        val (mainScreen, meetScreen, chat) = openChatFromStart()
        val b = chat.viewBinding
        waitForMainLooper { chat.viewModel.canSend.value }
        b.ivInputType.performClick()
        b.etChatInput.setText("你好？")
        b.btnChatSend.performClick()
        val shownInChat = { text: String -> views(b.rvChatHistory).any { it is TextView && it.isShown && it.text.contains(text) } }
        waitForMainLooper { shownInChat("你说「你好？」") && chat.viewModel.canSend.value }

        storyMenu(openStoryPanel(chat, "初遇"), "初遇", R.id.ll_restart)
        // The stored rows are gone, and the chat, read again, shows none of them.
        waitForMainLooper { !shownInChat("你好？") }
        assertTrue(DataManager.getInstance(RuntimeEnvironment.getApplication()).getChatRecords("1001", 0, 20, "100101").none { it.content == "你好？" })
        meetScreen.pause().stop().destroy()
        mainScreen.pause().stop().destroy()
    }

    @Test
    fun aStoryWrittenInAiModeArrivesInThePanelAndCanBeDeleted() {
        val (mainScreen, meetScreen, chat) = openChatFromStart()
        val access = chat.viewBinding.clStoryAccess.viewBinding
        var panel = openStoryPanel(chat, "初遇")
        panel.viewBinding.cbAiStorySwitch.performClick()
        // The chat reads the character again: its story entry shows the AI mode's aim.
        waitForMainLooper { access.tvStoryAim.isShown && access.tvStoryAim.text == "目标已完成" }
        // The story written after the current one arrives, told in a dialog, and is listed under it.
        waitForMainLooper { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.window!!.decorView.withText("续章：林夏") != null } == true }
        ShadowDialog.getLatestDialog().dismiss()
        panel.viewBinding.navigationBar.findViewById<View>(R.id.iv_back)!!.performClick()
        panel = openStoryPanel(chat, "续章：林夏")
        val texts = views(panel.requireView()).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        assertFalse(texts.any { it == "AI剧情生成中..." || it.contains("null") })
        assertTrue(texts.contains("目标：和林夏聊出「初遇」之后的故事"))

        // Delete is offered for the AI story, and removes it.
        storyMenu(panel, "续章：林夏", R.id.ll_delete) { assertTrue(it) }
        waitForMainLooper { panel.adapter.dataSource.none { it.storyName == "续章：林夏" } }
        assertTrue(runBlocking { NetworkApi.getAllAiStoryList("1001") }.getOrThrow().storyTaskList.none { it.storyName == "续章：林夏" })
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
