/*
 * Checks that a chat wipe ordered through BackendStandIn removes the stored chat records and the
 * saved answer audio, and is then cleared on the server side. The test writes one AI record and
 * one audio file and confirms that rl is 0. It then orders the wipe, calls
 * ClearChatManager.checkUserClear and waits until both are gone.
 */
package com.cf.dubaji.module.clearchat

import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.model.audioanswer.AudioAnswerLocalCache
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.waitForMainLooper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** A wipe the server orders empties the chat records and the saved audio, and is acknowledged. */
@RunWith(RobolectricTestRunner::class)
class ClearChatManagerTest {
    @Test
    fun serverOrderedWipeEmptiesTheChatRecords() {
        val app = RuntimeEnvironment.getApplication()
        pointAppAtStandIn()
        val dm = DataManager.getInstance(app)
        dm.addMsg(ChatRecord(id = 0, from = ChatSource.AI.ordinal, content = "你好", chatType = "1001"))
        // An audio file in the receive folder lets the test see the wipe remove saved audio as
        // well as records.
        val audio = File(AudioAnswerLocalCache.getReceiveAudioSaveDir(), "1.mp3").apply { parentFile!!.mkdirs(); writeText("x") }
        // An rl of 0 before the order shows that no wipe is pending yet.
        assertEquals(0, runBlocking { NetworkApi.getUserClear() }.getOrThrow().rl)

        BackendStandIn.orderChatWipe()
        ClearChatManager.checkUserClear()
        waitForMainLooper { dm.getChatRecords("1001", 0, 20).isEmpty() && !audio.exists() }
        // A second wait for rl to return to 0 checks that the wipe was acknowledged to the server
        // and not only carried out locally.
        waitForMainLooper { runBlocking { NetworkApi.getUserClear() }.getOrThrow().rl == 0 }
    }
}
