/*
 * Exercises chat message operations against BackendStandIn: dislike feedback with a reason,
 * multi-select deletion, the limit dialog's countdown and a refused unlock. setUp points the app
 * at BackendStandIn before each test. answeredChat builds an AISkillChatViewModel for type 1001,
 * loads it, asks one question and waits for RES_SUCCESS. The dislike and delete tests therefore
 * start from a chat that already holds an answer.
 */
package com.cf.dubaji.model.chatop

import com.cf.dubaji.pointAppAtStandIn
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatSessionState
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.ReqFailedCode
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.dialog.ChatVipLimitDialog
import com.cf.dubaji.module.skill.AISkillChatViewModel
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.waitForMainLooper
import com.cf.dubaji.widget.form.CfChipGroup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** What the chat offers on a message (feedback, multi-select delete) and its limits, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatOperationsTest {

    @Before
    fun setUp() {
        pointAppAtStandIn()
    }

    /**
     * The theme is set on the activity before setup runs, so views and dialogs inflated from it
     * get the AppTheme attributes.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.AppTheme) }.setup().get()

    /** A chat of character 1001 with one answered question, opened as the chat screen opens it. */
    private fun answeredChat() = AISkillChatViewModel().apply {
        chatType = "1001"
        // Polls for the answer while the session is RES_WAITING or RES_CHUNKED and has a self
        // message id of 0 or more and a question id; the wait for RES_SUCCESS below depends on
        // this polling.
        chatSession.observeForever {
            if ((it.state == ChatSessionState.RES_WAITING || it.state == ChatSessionState.RES_CHUNKED) &&
                it.selfMessageId >= 0 && it.questionId != null) pollAnswer()
        }
        loadData(false)
        // The question is asked only once loadData has produced the record list.
        waitForMainLooper { aiChatDataItemList.value != null }
        askTextQuestion("你好？")
        waitForMainLooper { chatSession.value?.state == ChatSessionState.RES_SUCCESS }
    }

    @Test
    fun dislikeWithAReasonReachesTheStandInAndMarksTheMessage() {
        val vm = answeredChat()
        // The last record from ChatSource.AI is the answer to the question asked in answeredChat.
        val answer = vm.aiChatDataItemList.value!!.allRecord.last { it.from == ChatSource.AI.ordinal }
        val activity = activity()
        var updated = -1L
        runBlocking {
            // With like set to false, the call marks the answer as disliked and reports its id
            // through the callback. It also leaves the reason dialog that is read below.
            ChatOpMgr.onLikeClick(View(activity), answer, false, AssistantInfo(functionId = "1001", title = "林夏"), activity) { updated = it }
        }
        assertEquals(false, answer.like)
        assertEquals(answer.id, updated)

        val dialog = ShadowDialog.getLatestDialog()
        val options = dialog.findViewById<CfChipGroup>(R.id.dlg_options)!!
        // single fails if the chip group holds no option with that text, or more than one.
        val other = (0 until options.childCount).map { options.getChildAt(it) as CheckedTextView }.single { it.text == "其他" }
        other.performClick()
        dialog.findViewById<EditText>(R.id.et_feedback)!!.setText("太短了")
        dialog.findViewById<View>(R.id.dlg_action_positive)!!.performClick()
        waitForMainLooper { !dialog.isShowing }
        // the stand-in orders the reasons by use: the one just sent comes first
        assertEquals("其他", runBlocking { NetworkApi.getChatLabels() }.getOrThrow().bad.first())
    }

    @Test
    fun multiSelectDeleteRemovesTheRowsFromTheDatabase() {
        val vm = answeredChat()
        val records = vm.aiChatDataItemList.value!!
        val mulSelect = ChatOpMulSelect()
        // toList takes a copy, so the selection runs over a snapshot of the records.
        records.allRecord.toList().forEach { mulSelect.cacheMultiSelected(it, true) }
        var remaining = -1
        // The callback receives the updated records, and a size of zero means every selected row
        // left the list.
        mulSelect.deleteCachedMultiSelectedRecords(records, vm.viewModelScope) { remaining = it.allRecord.size }
        waitForMainLooper { remaining == 0 }
        // A fresh view model loads from the database, so an empty list shows the rows are gone
        // from storage and not only from memory. The outer wait repeats that reload until it
        // holds.
        waitForMainLooper {
            AISkillChatViewModel().run {
                chatType = "1001"; loadData(false)
                waitForMainLooper { aiChatDataItemList.value != null }
                aiChatDataItemList.value!!.allRecord.isEmpty()
            }
        }
    }

    @Test
    fun failCodeOpensTheLimitDialogWithItsCountdown() {
        // A next_free_sec of 3661.0 yields the 01:01:00 text asserted below.
        val dialog = ChatVipLimitDialog.builder(activity()) {
            // numbers arrive from Gson as Double
            parse("林夏", mapOf("fail_code" to ReqFailedCode.ROLE_DAILY_FREE_LIMIT_EXCEEDED.code.toDouble(), "next_free_sec" to 3661.0))
        }
        dialog.show()
        waitForMainLooper { dialog.isShowing }
        assertEquals("林夏 聊天次数已用完\n升级会员，解锁智能对话", dialog.findViewById<TextView>(R.id.dlg_title)!!.text.toString())
        assertEquals("01:01:00 后获得免费次数", dialog.findViewById<TextView>(R.id.dlg_content_message)!!.text.toString())
        // Reaching 01:00:59 shows that the text counts down after the dialog is shown rather than
        // staying fixed.
        waitForMainLooper { dialog.findViewById<TextView>(R.id.dlg_content_message)!!.text.startsWith("01:00:59") }
    }

    @Test
    fun unlockingWithTooLittleBatteryDoesNotUnlock() {
        BackendStandIn.giveBattery(100)
        runBlocking {
            // 100 of battery given: three 25-point backgrounds leave 25, short of the character's 30
            listOf("1001b3", "1002b3", "1003b3").forEach { assertTrue(NetworkApi.buyProp("background_img", it).isSuccess) }
            // getSellDetail reports the character's fee, which is above the balance left after the
            // three purchases.
            assertEquals(30, NetworkApi.getSellDetail("1004").getOrThrow().propFee)
            // The failed result carries a NetworkException, and its code is compared with the
            // refusal code expected from the backend.
            val refused = NetworkApi.buyProp("character", "1004").exceptionOrNull() as NetworkException
            assertEquals(5516001, refused.code)
        }
        val vm = AISkillChatViewModel().apply {
            chatType = "1004"; loadData(false)
            waitForMainLooper { aiChatDataItemList.value != null }
        }
        vm.askTextQuestion("在吗")
        // Asking the still-locked character ends in REQ_FAILED with its own error code instead of
        // an answer.
        waitForMainLooper { vm.chatSession.value?.state == ChatSessionState.REQ_FAILED }
        assertEquals(5512001, vm.chatSession.value!!.errCode)
    }
}
