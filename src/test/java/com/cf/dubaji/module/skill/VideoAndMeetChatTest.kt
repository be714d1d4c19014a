/*
 * Opens `MeetChatActivity` in two ways: by tapping a card in `MainActivity`'s list, and through
 * the `startMeetChatActivity` extension with the first page of the "man" repository, which `setUp`
 * loads. The activity's pages are found by the tag "f" plus position, the tag ViewPager2's
 * `FragmentStateAdapter` gives its fragments. The video test follows the clip from download into
 * the local file cache and then into the page's `MediaPlayer`, and finally checks that a typed
 * question is answered. The swipe test drags the pager and checks that page 1 shows the second
 * character of the loaded list.
 */
package com.cf.dubaji.module.skill

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.bean.cloudfilecache.CloudFileLocalCacheStorage
import com.cf.dubaji.views
import com.cf.dubaji.loginAsTheSplashDoes
import com.cf.dubaji.module.main.MainActivity
import com.cf.dubaji.module.skill.adapter.CharacterCardAdapter
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.module.encounter.viewmodel.CharacterListRepository
import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.util.startMeetChatActivity
import com.cf.dubaji.waitForMainLooper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The swipe chat opened as the home list opens it: a video character's page from the start, and the swipe to the next character. */
@RunWith(RobolectricTestRunner::class)
class VideoAndMeetChatTest {
    /**
     * This is filled in `setUp`; the swipe test needs at least two entries.
     */
    private lateinit var men: List<AssistantInfo>

    @Before
    fun setUp() {
        pointAppAtStandIn()
        // The home list's "man" tab loads its first page into the shared repository.
        val repository = CharacterListRepository.getInstance("man")
        // Loading must finish before the list is read, so both calls block the test thread.
        runBlocking { repository.loadData(false) }
        men = runBlocking { repository.getAssistantList() }
    }

    /** Starts MeetChatActivity through Starter, as a tap on the position-th card of the list does. */
    private fun openMeetChat(info: AssistantInfo, position: Int, count: Int): MeetChatActivity {
        // A bare activity serves only as the caller whose started intent is captured.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        home.startMeetChatActivity(info, position, count, false, "", "男生", "man")
        // Robolectric records the start without launching it, so the chat is built from the
        // recorded intent.
        return Robolectric.buildActivity(MeetChatActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun MeetChatActivity.page(position: Int) = supportFragmentManager.findFragmentByTag("f$position")

    @Test
    fun aVideoCharacterTappedInTheHomeListOpensTheVideoChatWhichPlaysItsClipAndAnswers() {
        loginAsTheSplashDoes()
        // Robolectric's player decodes nothing: it is told that a clip runs 6 s (the stand-in's three 2 s parts).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(6000, 0) }
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainScreen.get()
        val list = { views(main.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.isShown && it.adapter is CharacterCardAdapter } }
        waitForMainLooper { (list()?.adapter?.itemCount ?: 0) > 0 }
        val rv = list()!!
        val pos = (rv.adapter as CharacterCardAdapter).assistantList.indexOfFirst { it.title == "夏音" }
        // Scrolling first lets the card's row be bound, which the wait below checks before
        // touching it.
        rv.scrollToPosition(pos)
        waitForMainLooper { rv.findViewHolderForAdapterPosition(pos) != null }
        val card = rv.findViewHolderForAdapterPosition(pos)!!.itemView
        val t = SystemClock.uptimeMillis()
        // Down and up share one timestamp, so the list reads them as a tap, not a long press.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { rv.dispatchTouchEvent(MotionEvent.obtain(t, t, it, card.left + 10f, card.top + 10f, 0)) }
        val meetScreen = Robolectric.buildActivity(MeetChatActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val meet = meetScreen.get()
        waitForMainLooper { meet.page(0)?.isResumed == true }
        val video = meet.page(0) as AISkillVideoChatFragment

        // The page fetches the clip and keeps it; back on the page, it hands the kept file to the app's player, which plays.
        val url = video.assistantInfo.speakingVideoInfo!!.videoUrl
        waitForMainLooper { CloudFileLocalCacheStorage.getCachePath(url) != null }
        val clip = File(CloudFileLocalCacheStorage.getCachePath(url)!!)
        // Bytes 4 to 7 of an MP4 file hold the "ftyp" box type, which shows the cached file is a
        // real clip rather than an error body.
        assertEquals("ftyp", String(clip.readBytes(), 4, 4))
        // Pausing and resuming runs the page's resume path, where it hands the cached file to its
        // player.
        meetScreen.pause().resume()
        val player = shadowOf(video.mPlayer)
        // The path must match the cached file and the player must have reached STARTED; loading
        // alone is not enough.
        waitForMainLooper { player.dataSource == DataSource.toDataSource(clip.path) && player.state == ShadowMediaPlayer.State.STARTED }
        assertFalse(video.viewBinding.rvVideoLoading.root.isShown)

        // A typed question is answered.
        val b = video.viewBinding
        // It waits until the page accepts input before switching to the keyboard and sending.
        waitForMainLooper { video.viewModel.canSend.value }
        b.ivInputType.performClick()
        b.etChatInput.setText("你好？")
        b.btnChatSend.performClick()
        waitForMainLooper { views(b.rvChatHistory).any { it is TextView && it.isShown && it.text.startsWith("我是夏音，你说「你好？」") } }
        // Both screens are torn down in this order so their observers do not outlive the test.
        meetScreen.pause().stop().destroy()
        mainScreen.pause().stop().destroy()
    }

    @Test
    fun swipeMovesToTheNextCharactersChat() {
        // Position 0 of men.size opens the first character with the whole loaded list behind it.
        val meet = openMeetChat(men[0], 0, men.size)
        waitForMainLooper { meet.page(0)?.isResumed == true }
        val pager = meet.viewBinding.viewPagerChatUi
        pager.beginFakeDrag()
        // A drag of 60% of the width to the left is past half a page, so the pager settles on the
        // next page.
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        waitForMainLooper { pager.currentItem == 1 && meet.page(1)?.isResumed == true }
        // Each page reads its character from the `extra_assistant_info` argument, so this shows
        // which character page 1 was built for.
        val shown = meet.page(1)!!.requireArguments().getParcelable<AssistantInfo>("extra_assistant_info")
        assertEquals(men[1].functionId, shown!!.functionId)
    }
}
