/*
 * Checks the mascot chat by hosting DubajiFragment in a bare AppCompatActivity, sending a
 * question, and then polling DataManager's stored chat records for FUNCTION_ID until the answer is
 * saved. Setup points both the network layer and LoginAPI at the same BackendStandIn URL and turns
 * the mascot's audio off. The recording test turns audio back on and feeds the microphone from a
 * blocking source. The typed test opens a second mascot to check that the history list shows the
 * stored answer. The recording test checks the voice bubble's seconds and that the answer's voice
 * file was written to the local answer cache.
 */
package com.cf.dubaji.module.dubaji

import android.Manifest
import android.view.MotionEvent
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.appcompat.app.AppCompatActivity
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatMessageState
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.model.audioanswer.AudioAnswerLocalCache
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.model.dubaji.behavior.action.DubajiAction
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.waitForMainLooper
import com.cf.ixlador.login.LoginAPI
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
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.lang.reflect.Proxy

/** The mascot against the backend stand-in: typed and recorded questions, answers kept with their emotions and voice, the history. */
@RunWith(RobolectricTestRunner::class)
class DubajiChatTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendStandIn.reset()
        AweKeyValue.putBoolean("key_network_test", true)
        val url = BackendStandIn.start()
        AweKeyValue.putString("key_test_env_url", url)
        AppInfo.init()
        // A java.lang.reflect.Proxy implements ILoginCallBack so that every call does nothing and
        // returns null; LoginAPI.init needs a callback object to start.
        val callBack = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILoginCallBack::class.java)) { _, _, _ -> null }
        LoginAPI.init(app, url, "", "", "", "1.6.6", "0", "", callBack as ILoginCallBack, false)
        // The voice is not played here (Robolectric's MediaPlayer knows no data source).
        DubajiBehaviorHelper.setDubajiAudioSwitch(false)
    }

    /** Hosts the mascot as DubajiActivity does (DubajiActivity waits for util/Starter). */
    private fun openMascot(): DubajiFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mascot = DubajiFragment()
        // commitNow makes the fragment's view exist by the time it is returned, so tests can use
        // viewBinding at once.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, mascot).commitNow()
        return mascot
    }

    @Test
    fun typedAnswerIsStoredWithEmotionsAndListedInHistory() {
        val mascot = openMascot()
        mascot.viewBinding.etChatInput.setText("今天天气真好")
        mascot.viewBinding.btnChatSend.performClick()
        val dataManager = DataManager.getInstance(app)
        // The answer is complete when the newest record reaches NORMAL; until then it is still
        // arriving.
        waitForMainLooper { dataManager.getChatRecords(DubajiFragment.FUNCTION_ID, 0, 10).lastOrNull()?.state == ChatMessageState.NORMAL }
        // The last two records are this exchange: the question, then the answer.
        val (question, answer) = dataManager.getChatRecords(DubajiFragment.FUNCTION_ID, 0, 10).takeLast(2)
        assertEquals("今天天气真好" to ChatSource.SELF.ordinal, question.content to question.from)
        assertEquals(ChatSource.AI.ordinal, answer.from)
        assertEquals(true, answer.content.startsWith("我是小嘟，你说「今天天气真好」。"))
        // The emotion list must be non-empty, and every entry must be the happy action.
        assertEquals(true, answer.emotion!!.isNotEmpty() && answer.emotion!!.all { it == DubajiAction.EM_ACTIONS.ACTION_HAPPY })

        val again = openMascot()
        again.viewBinding.ivHistory.performClick()
        // The history panel is added to the host's fragment manager, not the mascot's own.
        waitForMainLooper { again.parentFragmentManager.fragments.any { it is ChatDetailFragment } }
        val history = again.parentFragmentManager.fragments.filterIsInstance<ChatDetailFragment>().single()
        val list = history.viewBinding.rvHistory
        // The newest record is the answer, so its row sits at the last position of the history
        // list, counted over up to 100 records.
        val last = dataManager.getChatRecords(DubajiFragment.FUNCTION_ID, 0, 100).size - 1
        waitForMainLooper { list.findViewHolderForAdapterPosition(last) != null }
        val row = list.findViewHolderForAdapterPosition(last)!!.itemView
        val shown = row.findViewById<TextView>(R.id.tv_chat_ai_side)!!.text.toString()
        assertEquals(answer.content, shown)
    }

    @Test
    fun recordedQuestionIsSentAsAudioAndItsAnswerVoiceCached() {
        // Turns back on the audio that setUp switched off, for this test only.
        DubajiBehaviorHelper.setDubajiAudioSwitch(true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A real-time microphone: a read of 44.1 kHz 16-bit mono blocks for the time its bytes stand for.
        ShadowAudioRecord.setSourceProvider { object : ShadowAudioRecord.AudioRecordSource {
            /**
             * At 44,100 samples a second and 2 bytes a sample, about 88 bytes make a millisecond.
             * For example, a 8,820-byte read sleeps 100 ms.
             */
            override fun readInByteArray(b: ByteArray, off: Int, size: Int, blocking: Boolean) = size.also { Thread.sleep(it / 88L) }
        } }
        val mascot = openMascot()
        // Switches the input from the text box to the hold-to-record button.
        mascot.viewBinding.ivInputType.performClick()
        waitForMainLooper { mascot.viewBinding.btnRecord.isVisible }
        val record = mascot.viewBinding.btnRecord
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // A real sleep, so the blocking reads run for about 1.2 s of wall-clock time between the
        // down and up events.
        Thread.sleep(1200)
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 5f, 5f, 0))
        val dataManager = DataManager.getInstance(app)
        // Waits until the newest record has audio files, which means the answer's voice has been
        // stored.
        waitForMainLooper { !dataManager.getChatRecords(DubajiFragment.FUNCTION_ID, 0, 10).lastOrNull()?.audioFiles.isNullOrEmpty() }
        val (question, answer) = dataManager.getChatRecords(DubajiFragment.FUNCTION_ID, 0, 10).takeLast(2)
        // A recorded question is saved with empty text.
        assertEquals("" to ChatSource.SELF.ordinal, question.content to question.from)
        // The voice bubble shows the recording's whole seconds (held about 1.2 s), not RecordButton's milliseconds.
        val rows = mascot.viewBinding.rvChat
        // Only rows currently laid out are searched; the last one shown on my side is the new
        // voice bubble.
        val bubble = { (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.tv_chat_my_side) }.lastOrNull { it.isShown } }
        waitForMainLooper { bubble() != null }
        // 2" is accepted as well as 1", since the wall-clock time held can run past 1.2 s.
        assertTrue(bubble()!!.text.toString(), bubble()!!.text.toString() in listOf("1\"", "2\""))
        assertEquals(true, answer.content.startsWith("我是小嘟，你说「（语音）」。"))
        val voice = File(answer.audioFiles!!.first())
        // The directory string ends in a slash, so the parent path gets one added before
        // comparing.
        assertEquals(true, voice.isFile && voice.parent + "/" == AudioAnswerLocalCache.getReceiveAudioSaveDir())
    }
}
