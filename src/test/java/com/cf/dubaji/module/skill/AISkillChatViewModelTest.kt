/*
 * Drives `AISkillChatViewModel` directly, with no screen. `openChat` makes a fresh view model for
 * each call, wires an observer that polls for the answer while one is pending, and loads the
 * stored history before returning. Reopening with a new view model therefore checks what the chat
 * persisted. The three tests cover a question answered in parts, a refused question resent after
 * buying the character, and a spoken question resent after its recording is deleted.
 */
package com.cf.dubaji.module.skill

import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.bean.ChatMessageState
import com.cf.dubaji.bean.ChatSessionState
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.waitForMainLooper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The text chat with a character against the backend stand-in, set through the app's debug setting. */
@RunWith(RobolectricTestRunner::class)
class AISkillChatViewModelTest {

    @Before
    fun setUp() {
        pointAppAtStandIn()
    }

    /** Opens the chat as the chat screen does: reads the history and polls while an answer is pending. */
    private fun openChat(functionId: String) = AISkillChatViewModel().apply {
        chatType = functionId
        // With observeForever there is no lifecycle, so this observer stays for the view model's
        // whole life. It polls only once the question has both a local id and a questionId, so a
        // state change before those exist triggers nothing.
        chatSession.observeForever {
            if ((it.state == ChatSessionState.RES_WAITING || it.state == ChatSessionState.RES_CHUNKED) &&
                it.selfMessageId >= 0 && it.questionId != null) pollAnswer()
        }
        loadData(false)
        // The view model returns only once the history list is published, so `contents()` and the
        // callers' `!!` can read it.
        waitForMainLooper { aiChatDataItemList.value != null }
    }

    private fun AISkillChatViewModel.contents() = aiChatDataItemList.value!!.allRecord.map { it.content }

    @Test
    fun questionIsAnsweredInPartsAndTheChatIsThereWhenReopened() {
        val vm = openChat("1001")
        vm.askTextQuestion("你好？")
        // The question shows immediately as the first record, before any answer part arrives.
        assertEquals(listOf("你好？"), vm.contents().take(1))
        assertFalse(vm.canSend.value)
        waitForMainLooper { vm.chatSession.value?.state == ChatSessionState.RES_CHUNKED }
        waitForMainLooper { vm.chatSession.value?.state == ChatSessionState.RES_SUCCESS }
        val answer = vm.contents()[1]
        assertTrue(answer, answer.startsWith("我是林夏，你说「你好？」。") && answer.endsWith("再和我多聊聊吧！"))
        assertTrue(vm.canSend.value)

        // A second view model reads the same stored rows: the question, then the full answer, in
        // that order.
        assertEquals(listOf("你好？", answer), openChat("1001").contents())
    }

    @Test
    fun refusedQuestionIsMarkedFailedAndResentAfterUnlocking() {
        val vm = openChat("1004")
        vm.askTextQuestion("在吗")
        waitForMainLooper { vm.chatSession.value?.state == ChatSessionState.REQ_FAILED }
        // The refusal's error code is kept on the session.
        assertEquals(5512001, vm.chatSession.value!!.errCode)
        val failed = vm.aiChatDataItemList.value!!.allRecord.single()
        assertEquals(ChatMessageState.FAILED, failed.state)
        // The failed state is stored as well, since a fresh view model sees it.
        assertEquals(ChatMessageState.FAILED, openChat("1004").aiChatDataItemList.value!!.allRecord.single().state)

        BackendStandIn.giveBattery(30)
        // Battery is given first so the purchase of character 1004 can go through before the same
        // failed record is resent.
        assertTrue(runBlocking { NetworkApi.buyProp("character", "1004") }.isSuccess)
        vm.resendQuestion(failed)
        waitForMainLooper { vm.chatSession.value?.state == ChatSessionState.RES_SUCCESS }
        val records = openChat("1004").aiChatDataItemList.value!!.allRecord
        assertEquals(listOf(ChatSource.SELF.ordinal to "在吗", ChatSource.AI.ordinal to true),
            records.map { it.from to if (it.from == ChatSource.AI.ordinal) it.content.startsWith("我是星野") else it.content })
        assertTrue(records.all { it.state == ChatMessageState.NORMAL })
    }

    @Test
    fun failedSpokenQuestionStaysWhenItsRecordingIsGoneOnResend() {
        val vm = openChat("1005")
        val wav = File.createTempFile("question", ".wav").apply { writeBytes(ByteArray(256)) }
        vm.askAudioQuestion(wav.path, 1)
        waitForMainLooper { vm.chatSession.value?.state == ChatSessionState.REQ_FAILED }
        val failed = vm.aiChatDataItemList.value!!.allRecord.single()
        // The recording is removed after the failure but before the resend, so the resend cannot
        // find its file.
        wav.delete()
        vm.resendQuestion(failed)
        waitForMainLooper { true }
        assertEquals(ChatMessageState.FAILED, vm.aiChatDataItemList.value!!.allRecord.single().state)
        assertEquals(ChatMessageState.FAILED, openChat("1005").aiChatDataItemList.value!!.allRecord.single().state)
    }
}
