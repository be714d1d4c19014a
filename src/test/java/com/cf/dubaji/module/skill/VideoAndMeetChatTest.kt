package com.cf.dubaji.module.skill

import android.app.Activity
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.module.encounter.viewmodel.CharacterListRepository
import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.util.startMeetChatActivity
import com.cf.dubaji.waitForMainLooper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The swipe chat opened as the home list opens it: a video character's page, and the swipe to the next character. */
@RunWith(RobolectricTestRunner::class)
class VideoAndMeetChatTest {
    private lateinit var men: List<AssistantInfo>

    @Before
    fun setUp() {
        pointAppAtStandIn()
        // The home list's "man" tab loads its first page into the shared repository.
        val repository = CharacterListRepository.getInstance("man")
        runBlocking { repository.loadData(false) }
        men = runBlocking { repository.getAssistantList() }
    }

    /** Starts MeetChatActivity through Starter, as a tap on the position-th card of the list does. */
    private fun openMeetChat(info: AssistantInfo, position: Int, count: Int): MeetChatActivity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        home.startMeetChatActivity(info, position, count, false, "", "男生", "man")
        return Robolectric.buildActivity(MeetChatActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun MeetChatActivity.page(position: Int) = supportFragmentManager.findFragmentByTag("f$position")

    @Test
    fun videoCharacterOpensTheVideoChat() {
        val meet = openMeetChat(men[0].copy(assistantModel = 1), 0, 1)
        waitForMainLooper { meet.page(0)?.isResumed == true }
        assertEquals(AISkillVideoChatFragment::class.java, meet.page(0)!!.javaClass)
    }

    @Test
    fun swipeMovesToTheNextCharactersChat() {
        val meet = openMeetChat(men[0], 0, men.size)
        waitForMainLooper { meet.page(0)?.isResumed == true }
        val pager = meet.viewBinding.viewPagerChatUi
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        waitForMainLooper { pager.currentItem == 1 && meet.page(1)?.isResumed == true }
        val shown = meet.page(1)!!.requireArguments().getParcelable<AssistantInfo>("extra_assistant_info")
        assertEquals(men[1].functionId, shown!!.functionId)
    }
}
