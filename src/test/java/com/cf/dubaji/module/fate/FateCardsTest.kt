/*
 * Tests fate cards three ways against BackendStandIn. The draw and list view models are driven
 * directly. The card detail fragment is hosted in a bare activity. The full path goes from the
 * main screen through a character's chat to the draw panel. Blocking NetworkApi calls prepare data
 * and read the wallet balance before and after a draw. Draw results are read from the view model's
 * drawCardResultEvent flow, which is collected before the draw starts. In the last test, the chat
 * activity's controller is kept so the screen can be stopped before the draw is tapped and
 * restarted after its result arrives.
 */
package com.cf.dubaji.module.fate

import android.Manifest
import android.os.Bundle
import com.cf.dubaji.pointAppAtStandIn
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.module.fate.viewmodel.AIEncounterFateCardListViewModel
import com.cf.dubaji.module.skill.AISkillChatFragment
import com.cf.dubaji.module.skill.MeetChatActivity
import com.cf.dubaji.module.skill.adapter.CharacterCardAdapter
import com.cf.dubaji.module.fate.viewmodel.AIEncounterHappyEncounterViewModel
import com.cf.dubaji.module.fate.viewmodel.DrawCardResultState
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.startMainAsTheSplashDoes
import com.cf.dubaji.tapRow
import com.cf.dubaji.views
import com.cf.dubaji.waitForMainLooper
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/**
 * Fate cards drawn and collected, as the fate card panel's two tabs drive them, against the backend stand-in.
 * The OAID helper's package is instrumented so that its System.loadLibrary of the MSA SDK's native part is
 * a no-op here, as the library is in the APK on a device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.cf.ixlador.ocpa.oaid"])
class FateCardsTest {

    @Before
    fun setUp() {
        pointAppAtStandIn()
    }

    /**
     * getOrThrow makes a failed balance request fail the test rather than yield a number.
     */
    private fun balance() = runBlocking { NetworkApi.getWalletBalance() }.getOrThrow().balance

    @Test
    fun aTenCardDrawPaidWithBatteryAddsTheCardsToTheListAndLowersTheBalance() {
        // Battery is added before the first balance read, so the only change measured is the
        // draw's fee.
        BackendStandIn.giveBattery(100)
        val before = balance()
        val draw = AIEncounterHappyEncounterViewModel().apply { functionId = "1002" }
        draw.loadDrawItems()
        waitForMainLooper { draw.drawItems.value.drawItems.isNotEmpty() }
        // The fee is taken from the item whose cardNum is 10, which is the item drawCard is
        // expected to charge for here.
        val fee = draw.drawItems.value.drawItems.first { it.cardNum == 10 }.fee
        val results = mutableListOf<Result<DrawCardResultState>>()
        // Collection starts before drawCard is called, so the event it emits is captured into
        // results.
        draw.viewModelScope.launch { draw.drawCardResultEvent.collect { results += it } }
        draw.drawCard(true, DataRptWrapper.FateCardPageAct.CLICK_OPEN_10)
        waitForMainLooper { results.isNotEmpty() }
        val cards = results[0].getOrThrow().cards
        assertEquals(10, cards.size)
        assertEquals(before - fee, balance())

        // A separate list view model for the same function id reads back what the draw stored.
        val list = AIEncounterFateCardListViewModel()
        list.getFateCardList("1002", false)
        waitForMainLooper { list.curcardList.value != null }
        assertEquals(10, list.cardCnt.value)
        // The ids are compared as sets, so the order of the list does not matter.
        assertEquals(cards.map { it.cardId }.toSet(), list.curcardList.value!!.map { it.cardId }.toSet())
    }

    @Test
    fun aCardsImageIsSavedToTheGalleryFromItsDetailPage() {
        // single() also asserts that a draw of 1 returns exactly one card.
        val card = runBlocking { NetworkApi.drawCard("1002", 1) }.getOrThrow().cards.single()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Granting storage access lets the save go through without a permission prompt.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = AIEncounterCardDetailFragment().apply {
            arguments = Bundle().apply { putParcelable("extra_fate_card_card_info", card); putString("extra_assist_name", "陆辰") }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.viewBinding.ivDownload.performClick()
        waitForMainLooper { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aDrawWhoseCardsArriveWhileTheAppIsInTheBackgroundShowsThemOnReturn() {
        // Every media item gets a 1000 ms duration and no preparation delay, so the players
        // started on the way to the chat can prepare.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val main = startMainAsTheSplashDoes()
        val rv = views(main.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown && (it.adapter?.itemCount ?: 0) > 0 }
        // Taps the row whose card title is 林夏, wherever the adapter places it.
        tapRow(rv, (rv.adapter as CharacterCardAdapter).assistantList.indexOfFirst { it.title == "林夏" })
        // The controller is kept, not just the activity, so the test can move the chat through
        // pause, stop and resume later.
        val screen = Robolectric.buildActivity(MeetChatActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val chat = screen.get()
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its position, which
        // finds the page on show.
        val page = { chat.supportFragmentManager.findFragmentByTag("f${chat.viewBinding.viewPagerChatUi.currentItem}") as? AISkillChatFragment }
        waitForMainLooper { page()?.isResumed == true && page()!!.viewModel.canSend.value }
        page()!!.viewBinding.clStoryAccess.viewBinding.ivDrawCardEntry.performClick()
        val fate = { page()!!.childFragmentManager.fragments.firstOrNull { it is AIEncounterFateCardFragment && it.view != null } }
        // The draw tab lives in the fate panel's child fragment manager, which lives in the chat
        // page's child fragment manager.
        val draw = { fate()?.childFragmentManager?.fragments?.firstOrNull { it is AIEncounterHappyEncounterFragment } as AIEncounterHappyEncounterFragment? }
        waitForMainLooper { draw()?.viewBinding?.llOnceDraw?.isShown == true }
        // The day's free draw is tapped, and the app is left before its cards arrive.
        screen.pause().stop()
        // The tap happens while the activity is stopped, so the result has to be added to a
        // fragment manager that is not started.
        draw()!!.viewBinding.llOnceDraw.performClick()
        val result = { fate()?.childFragmentManager?.findFragmentByTag("DrawCardResultFragment") }
        waitForMainLooper { result() != null }
        screen.start().resume()
        // After start and resume, the result fragment must itself reach resumed, which shows it on
        // return.
        waitForMainLooper { result()!!.isResumed }
        // Ends the activity, so its players and view models do not run on past the test.
        screen.pause().stop().destroy()
    }
}
