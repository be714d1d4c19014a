/*
 * Drives the app from its main screen with a user who has no battery, through four paid actions,
 * and checks that each one ends on PayWebActivity with its own order type. pointAppAtStandIn and
 * startMainAsTheSplashDoes set up the app. openChat returns the chat activity and its page
 * fragment. Each step opens a panel on that page, waits for its views, taps the paid item and
 * hands off to assertWalletPage. The first three steps share one chat activity, so each wallet
 * launch is read as the next started activity of that activity.
 */
package com.cf.dubaji.model.battery

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.dialog.DrawCardBatteryInsufficientDialog
import com.cf.dubaji.dialog.UnlockCharacterDialog
import com.cf.dubaji.openChat
import com.cf.dubaji.startMainAsTheSplashDoes
import com.cf.dubaji.tapRow
import com.cf.dubaji.views
import com.cf.dubaji.module.fate.AIEncounterFateCardFragment
import com.cf.dubaji.module.fate.AIEncounterHappyEncounterFragment
import com.cf.dubaji.module.storytask.AIEncounterAiStoryFragment
import com.cf.dubaji.module.storytask.AIEncounterTaskFragment
import com.cf.dubaji.module.storytask.adapter.AIEncounterTaskAdapter
import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.waitForMainLooper
import com.cf.ixlador.pay.PayWebActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * From the start a user has no battery (the stand-in tops up none): a paid story, a background, a ten-card draw and
 * a locked character's unlock are each refused, and each leads to the wallet page of its order type.
 */
@RunWith(RobolectricTestRunner::class)
class BatteryFromStartTest {

    /**
     * Passes only when the next activity launched from from is PayWebActivity and its KEY_URL
     * extra contains batteryOrderType set to orderType.value. A missing component or extra fails
     * with a null-pointer error rather than an assertion.
     */
    private fun assertWalletPage(from: Activity, orderType: BatteryOrderType) {
        var next: Intent? = null
        // Robolectric's nextStartedActivity removes the intent from its queue, so the also block
        // keeps it as soon as it appears.
        waitForMainLooper { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        assertTrue(next!!.component!!.className == PayWebActivity::class.java.name &&
            next!!.getStringExtra(PayWebActivity.KEY_URL)!!.contains("batteryOrderType=${orderType.value}"))
    }

    @Test
    fun aNewUserIsRefusedEachPaidJobAndLedToTheWalletPage() {
        pointAppAtStandIn(login = false)
        val main = startMainAsTheSplashDoes()
        val (chat, page) = openChat(main, "林夏")
        // Returns the first child fragment of the given class whose view exists, so a panel that
        // has been added but not yet created is skipped.
        val panel = { type: Class<*> -> page.childFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.view != null } }

        // The story panel's paid story.
        page.viewBinding.clStoryAccess.viewBinding.root.performClick()
        // Matches only a shown TextView with that exact text inside the story panel, and returns
        // null until the panel and its rows exist.
        val story = { panel(AIEncounterAiStoryFragment::class.java)?.view?.let { v -> views(v).firstOrNull { it is TextView && it.isShown && it.text.toString() == "约定" } } }
        waitForMainLooper { story() != null }
        // Walks up from the matched text through its parents to the view whose parent is the
        // RecyclerView, which is the row itself, and taps that row.
        generateSequence(story()!!) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        assertWalletPage(chat, BatteryOrderType.FROM_STORY)

        // The background panel's paid background.
        page.viewBinding.ibTaskBg.performClick()
        val backgrounds = { (panel(AIEncounterTaskFragment::class.java) as AIEncounterTaskFragment?)?.viewBinding?.rvTaskListContainer }
        waitForMainLooper { (backgrounds()?.adapter?.itemCount ?: 0) > 0 }
        // Picks the first task whose unlockMethod is 1; if there is none, indexOfFirst gives -1
        // and that index is passed to tapRow.
        tapRow(backgrounds()!!, (backgrounds()!!.adapter as AIEncounterTaskAdapter).getTaskList().indexOfFirst { it.unlockInfo?.unlockMethod == 1 })
        assertWalletPage(chat, BatteryOrderType.FROM_IMG)

        // The fate card panel's ten-card draw (the day's free draw is a single card).
        page.viewBinding.clStoryAccess.viewBinding.ivDrawCardEntry.performClick()
        val draw = { panel(AIEncounterFateCardFragment::class.java)?.childFragmentManager?.fragments?.firstOrNull { it is AIEncounterHappyEncounterFragment } as AIEncounterHappyEncounterFragment? }
        waitForMainLooper { draw()?.viewBinding?.llTenDraw?.isShown == true }
        draw()!!.viewBinding.llTenDraw.performClick()
        // The ten-card draw is refused with a DrawCardBatteryInsufficientDialog, and that dialog's
        // positive button is what leads on to the wallet.
        waitForMainLooper { ShadowDialog.getLatestDialog() is DrawCardBatteryInsufficientDialog }
        (ShadowDialog.getLatestDialog() as DrawCardBatteryInsufficientDialog).viewBinding.dlgActionPositive.performClick()
        assertWalletPage(chat, BatteryOrderType.FROM_DRAW_CARD)
        // The first chat is finished before the second character's chat opens, and the last wallet
        // check reads that second activity.
        chat.finish()

        // A locked character asks to be unlocked instead of answering; its unlock is refused too.
        val (lockedChat, locked) = openChat(main, "星野")
        locked.viewBinding.ivInputType.performClick()
        locked.viewBinding.etChatInput.setText("在吗")
        locked.viewBinding.btnChatSend.performClick()
        // Sending to the locked character brings up an UnlockCharacterDialog instead of an answer,
        // and its unlock button is the purchase that gets refused.
        waitForMainLooper { ShadowDialog.getLatestDialog() is UnlockCharacterDialog }
        (ShadowDialog.getLatestDialog() as UnlockCharacterDialog).viewBinding.tvUnlock.performClick()
        assertWalletPage(lockedChat, BatteryOrderType.FROM_CHARACTER)
    }
}
