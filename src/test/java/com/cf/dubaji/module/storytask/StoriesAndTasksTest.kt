package com.cf.dubaji.module.storytask

import com.cf.dubaji.pointAppAtStandIn
import androidx.lifecycle.viewModelScope
import com.cf.dubaji.bean.skill.task.BgImgInfo
import com.cf.dubaji.model.battery.BatteryOrderType
import com.cf.dubaji.model.battery.PayForBatteryRequest
import com.cf.dubaji.model.battery.PayForBatterySource
import com.cf.dubaji.module.storytask.viewmodel.AIEncounterTaskViewModel
import com.cf.dubaji.module.storytask.viewmodel.AiEncounterAiStoryViewModel
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.waitForMainLooper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A character's stories and background tasks, as the chat's panels drive them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StoriesAndTasksTest {

    @Before
    fun setUp() {
        pointAppAtStandIn()
    }

    @Test
    fun switchingToAStoryUnlockedWithBatteryMakesItTheChatsCurrentStory() {
        val vm = AiEncounterAiStoryViewModel().apply { functionId = "1001" }
        vm.getAiStoryList()
        waitForMainLooper { vm.storyTaskList.value != null }
        val paid = vm.storyTaskList.value!!.first { !it.isUnLock }
        var paidOk: Boolean? = null
        PayForBatteryRequest().requestPayByBattery(RuntimeEnvironment.getApplication(), paid.unlockInfo!!, vm.viewModelScope,
            PayForBatterySource.FROM_STORY, BatteryOrderType.FROM_STORY) { ok, _ -> paidOk = ok }
        waitForMainLooper { paidOk != null }
        assertTrue(paidOk!!)
        vm.changeStory(paid)
        waitForMainLooper { vm.currStoryId.value == paid.storyId }
        assertEquals(paid.storyId, runBlocking { NetworkApi.getAssistData("1001") }.getOrThrow().assistantData.curStoryId)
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
