package com.cf.dubaji.module.skill

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.dialog.ChatFeedbackDialog
import com.cf.dubaji.dialog.UnlockCharacterDialog
import com.cf.dubaji.module.dubaji.widget.DubajiChatMessageItemView
import com.cf.dubaji.module.main.MainActivity
import com.cf.dubaji.module.skill.adapter.CharacterCardAdapter
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.loginAsTheSplashDoes
import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.waitForMainLooper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog

/**
 * The chat from the start: a character tapped in the discover list, a recorded and a typed question answered by the stand-in,
 * a dislike and a multi-select delete through the chat's own buttons, back, and a locked character.
 */
@RunWith(RobolectricTestRunner::class)
class ChatFromStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun clickText(root: View, text: String) = views(root).first { it is TextView && it.text.toString() == text }.performClick()

    private fun tap(rv: RecyclerView, item: View) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
            .forEach { rv.dispatchTouchEvent(MotionEvent.obtain(t, t, it, item.left + 10f, item.top + 10f, 0)) }
    }

    /** Taps the character's card in the discover list and waits for its chat page to be ready. */
    private fun openChat(main: MainActivity, title: String): Pair<MeetChatActivity, AISkillChatFragment> {
        val rv = views(main.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown && (it.adapter?.itemCount ?: 0) > 0 }
        val pos = (rv.adapter as CharacterCardAdapter).assistantList.indexOfFirst { it.title == title }
        rv.scrollToPosition(pos)
        waitForMainLooper { rv.findViewHolderForAdapterPosition(pos) != null }
        tap(rv, rv.findViewHolderForAdapterPosition(pos)!!.itemView)
        val chat = Robolectric.buildActivity(MeetChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val page = { chat.supportFragmentManager.findFragmentByTag("f${chat.viewBinding.viewPagerChatUi.currentItem}") as? AISkillChatFragment }
        waitForMainLooper { page()?.isResumed == true && page()!!.viewModel.canSend.value }
        return chat to page()!!
    }

    @Test
    fun chatFromTheDiscoverList() {
        pointAppAtStandIn(login = false)
        loginAsTheSplashDoes()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitForMainLooper { views(main.window.decorView).any { it is RecyclerView && it.isShown && (it.adapter?.itemCount ?: 0) > 0 } }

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
        val answerShown = { views(b.rvChatHistory).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.startsWith("我是林夏，你说「你好？」") } }
        waitForMainLooper { answerShown() != null && page.viewModel.canSend.value }
        val stored = { DataManager.getInstance(app).getChatRecords("1001", 0, 20, "100101").filter { it.from <= ChatSource.AI.ordinal }.map { it.content } }
        assertEquals("你好？", stored()[stored().size - 2])
        assertTrue(stored().last().endsWith("再和我多聊聊吧！"))

        // The answer's dislike button asks for a reason, which reaches the stand-in (it lists reasons by use).
        views(b.rvChatHistory).filterIsInstance<DubajiChatMessageItemView>().last().findViewById<View>(R.id.iv_unlike)!!.performClick()
        waitForMainLooper { ShadowDialog.getLatestDialog() is ChatFeedbackDialog }
        val feedback = ShadowDialog.getLatestDialog()
        clickText(feedback.window!!.decorView, "其他")
        clickText(feedback.window!!.decorView, "提交")
        waitForMainLooper { !feedback.isShowing }
        assertEquals("其他", runBlocking { NetworkApi.getChatLabels() }.getOrThrow().bad.first())

        // Long-press the answer, pick multi-select and delete: the answer leaves the database.
        answerShown()!!.performLongClick()
        clickText(shadowOf(app).latestPopupWindow.contentView, "多选")
        b.ibDel.performClick()
        waitForMainLooper { stored().last() == "你好？" }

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
}
