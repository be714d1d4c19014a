package com.cf.dubaji.module.skill

import android.Manifest
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.dialog.ChatFeedbackDialog
import com.cf.dubaji.dialog.ChatVipLimitDialog
import com.cf.dubaji.dialog.UnlockCharacterDialog
import com.cf.dubaji.module.dubaji.widget.DubajiChatMessageItemView
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.openChat
import com.cf.dubaji.startMainAsTheSplashDoes
import com.cf.dubaji.views
import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.waitForMainLooper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The chat from the start: a character tapped in the discover list, a recorded and a typed question answered by the stand-in,
 * re-answer, a dislike, clean memory and a multi-select delete through the chat's own buttons, the chat-limit dialog, back,
 * and a locked character. Writes target/screens/chat.png (the answer row's buttons on show).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatFromStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun clickText(root: View, text: String) = views(root).first { it is TextView && it.text.toString() == text }.performClick()

    /**
     * The answer row once it shows [text] with its buttons, as a user sees it: the buttons show only on the last answer,
     * stored and typed out (the list takes a new answer through a background diff, so a row may still hold the waiting one).
     */
    private fun shownAnswer(page: AISkillChatFragment, text: String): DubajiChatMessageItemView {
        val row = { views(page.viewBinding.rvChatHistory).filterIsInstance<DubajiChatMessageItemView>().singleOrNull { it.viewBinding.llFavorite.isShown } }
        waitForMainLooper { row()?.viewBinding?.tvChatAiSide?.text?.startsWith(text) == true && page.viewModel.canSend.value }
        return row()!!
    }

    @Test
    fun chatFromTheDiscoverList() {
        pointAppAtStandIn(login = false)
        val main = startMainAsTheSplashDoes()

        val (chat, page) = openChat(main, "林夏")
        val b = page.viewBinding
        // Hold the record button and let go: the question reaches the stand-in as a whole WAV (from a real-time microphone).
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowAudioRecord.setSourceProvider { object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audio: ByteArray, off: Int, size: Int, blocking: Boolean) = size.also { Thread.sleep(it / 88L) }
        } }
        b.btnRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        Thread.sleep(1200)
        b.btnRecord.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 5f, 5f, 0))
        waitForMainLooper { views(b.rvChatHistory).any { it is TextView && it.isShown && it.text.startsWith("我是林夏，你说「（语音）」") } && page.viewModel.canSend.value }
        b.ivInputType.performClick() // from the voice input to the keyboard
        val records = { DataManager.getInstance(app).getChatRecords("1001", 0, 20, "100101").size }
        val before = records()
        b.btnChatSend.performClick() // an empty input sends nothing
        assertEquals(before, records())
        b.etChatInput.setText("你好？")
        b.btnChatSend.performClick()
        val quoting = "我是林夏，你说「你好？」。你刚才还提到「（语音）」"
        var answer = shownAnswer(page, quoting)
        val rows = { DataManager.getInstance(app).getChatRecords("1001", 0, 20, "100101").filter { it.from <= ChatSource.AI.ordinal } }
        val stored = { rows().map { it.content } }
        assertEquals("你好？", stored()[stored().size - 2])
        assertTrue(stored().last().endsWith("再和我多聊聊吧！"))
        b.rvChatHistory.scrollToPosition(b.rvChatHistory.adapter!!.itemCount - 1) // the answer's buttons into view
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val bmp = Bitmap.createBitmap(b.root.width, b.root.height, Bitmap.Config.ARGB_8888).also { b.root.draw(android.graphics.Canvas(it)) }
        File("target/screens/chat.png").apply { parentFile!!.mkdirs() }.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // Re-answer asks the same question again: its row stays, and a new answer (not quoting the old one) takes the old one's place.
        val asked = stored()
        val oldAnswer = rows().last().id
        answer.viewBinding.ivRefresh.performClick()
        waitForMainLooper { rows().last().let { it.from == ChatSource.AI.ordinal && it.id != oldAnswer } }
        answer = shownAnswer(page, quoting)
        assertEquals(asked, stored())

        // The answer's dislike button asks for a reason, which reaches the stand-in (it lists reasons by use).
        answer.viewBinding.ivUnlike.performClick()
        waitForMainLooper { ShadowDialog.getLatestDialog() is ChatFeedbackDialog }
        val feedback = ShadowDialog.getLatestDialog()
        clickText(feedback.window!!.decorView, "其他")
        clickText(feedback.window!!.decorView, "提交")
        waitForMainLooper { !feedback.isShowing }
        assertEquals("其他", runBlocking { NetworkApi.getChatLabels() }.getOrThrow().bad.first())

        // Clean memory: once the stand-in has forgotten the chat, the next answer quotes nothing said before.
        val jobs = { page.lifecycleScope.coroutineContext.job.children.count() }
        val idle = jobs()
        answer.viewBinding.ivCleanTopic.performClick()
        waitForMainLooper { jobs() <= idle && page.viewModel.canSend.value }
        b.etChatInput.setText("再见")
        b.btnChatSend.performClick()
        answer = shownAnswer(page, "我是林夏，你说「再见」。在「初遇」里")

        // Long-press the answer, pick multi-select and delete: the answer leaves the database.
        answer.viewBinding.tvChatAiSide.performLongClick()
        clickText(shadowOf(app).latestPopupWindow.contentView, "多选")
        b.ibDel.performClick()
        waitForMainLooper { stored().last() == "再见" && page.viewModel.canSend.value } // the send button shows again

        // Today's free chats with the character used up: the question is refused and the limit dialog names the character.
        BackendStandIn.useUpFreeChats("1001")
        b.etChatInput.setText("明天见")
        b.btnChatSend.performClick()
        waitForMainLooper { ShadowDialog.getLatestDialog() is ChatVipLimitDialog }
        val limit = ShadowDialog.getLatestDialog()
        assertEquals("林夏 聊天次数已用完\n升级会员，解锁智能对话", limit.findViewById<TextView>(R.id.dlg_title)!!.text.toString())
        limit.findViewById<View>(R.id.dlg_action_close)!!.performClick()

        // Back leaves the chat; the satisfaction dialog stays away while the cloud config leaves it off.
        b.ibBack.performClick()
        assertTrue(chat.isFinishing)

        // A locked character asks to be unlocked with battery instead of sending.
        val (_, locked) = openChat(main, "星野")
        locked.viewBinding.ivInputType.performClick()
        locked.viewBinding.etChatInput.setText("在吗")
        locked.viewBinding.btnChatSend.performClick()
        waitForMainLooper { ShadowDialog.getLatestDialog() is UnlockCharacterDialog }
    }

    @Test
    fun audioPlayOnAnAnswerOfACharacterWithoutAnAnswerVoice() {
        pointAppAtStandIn(login = false)
        val (chat, page) = openChat(startMainAsTheSplashDoes(), "林夏")
        page.viewBinding.ivInputType.performClick()
        page.viewBinding.etChatInput.setText("你好？")
        page.viewBinding.btnChatSend.performClick()
        shownAnswer(page, "我是林夏，你说「你好？」")
        val answer = page.viewModel.aiChatDataItemList.value!!.allRecord.last { it.from == ChatSource.AI.ordinal }
        page.onAudioPlayClick(page.viewBinding.rvChatHistory, answer)
        waitForMainLooper { true }
        assertTrue(page.isResumed && !chat.isFinishing)
    }
}
