/*
 * Logs in, opens the home screen and walks its tabs, checking which screen each entry starts. The
 * `tap` helper sends a down/up pair at a list item's centre, so the lists' item-click listener
 * sees a tap. `opens` runs an action, waits for the next intent Robolectric recorded for the
 * activity, asserts its target class and returns the intent so a step can read its extras. Every
 * step shares one `MainActivity` and the `list` lambda, which looks up the shown list again on
 * each call because switching tabs changes which list is visible. Order matters: the chat found on
 * discover stores a message before the chatted tab is opened, so that tab has a row to tap.
 */
package com.cf.dubaji.module.mine

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.R
import com.cf.dubaji.views
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.module.createcharacter.MyCharacterCreatedActivity
import com.cf.dubaji.module.creator.CreatorFormActivity
import com.cf.dubaji.module.creator.CreatorHistoryArticleActivity
import com.cf.dubaji.module.creator.adapter.AISceneAdapter
import com.cf.dubaji.module.dubaji.DubajiActivity
import com.cf.dubaji.module.feedback.FeedbackCustomServiceActivity
import com.cf.dubaji.module.main.MainActivity
import com.cf.dubaji.module.mine.about.AboutActivity
import com.cf.dubaji.module.mine.usercenter.UserCenterActivity
import com.cf.dubaji.module.skill.MeetChatActivity
import com.cf.dubaji.module.skill.adapter.CharacterCardAdapter
import com.cf.dubaji.module.webview.WebViewActivity
import com.cf.dubaji.loginAsTheSplashDoes
import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.waitForMainLooper
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.pay.PayWebActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** From the start: each tab of the home screen and the screens its entries open (the screens themselves have their own tests). */
@RunWith(RobolectricTestRunner::class)
class TabsFromStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Views still in the hierarchy but not on screen, such as those of hidden tabs, are dropped
     * here and in every lookup built on it.
     */
    private fun shown(a: Activity) = views(a.window.decorView).filter { it.isShown }
    private fun texts(a: Activity) = shown(a).filterIsInstance<TextView>().map { it.text.toString() }

    /** A tap on a list item, as the lists' OnRvItemClickListener reads it. */
    private fun tap(rv: RecyclerView, pos: Int) {
        // This throws when the row at pos has not been laid out yet, so callers wait for its view
        // holder where the list may still be filling.
        val item = rv.findViewHolderForAdapterPosition(pos)!!.itemView
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // The event time is 50 ms times the action constant: ACTION_DOWN is 0 and ACTION_UP is
            // 1, so the press lasts 0 to 50 ms, a short tap rather than a long press. Item left
            // and top are relative to the RecyclerView, so the point is the item's centre in the
            // list's own coordinates.
            rv.dispatchTouchEvent(MotionEvent.obtain(0, 50L * it, it, item.left + item.width / 2f, item.top + item.height / 2f, 0))
        }
    }

    private fun Activity.opens(screen: Class<*>, tap: () -> Unit): Intent {
        tap()
        var next: Intent? = null
        // Robolectric's nextStartedActivity removes the intent it returns, so each `opens`
        // consumes exactly one start; the first non-null intent is kept.
        waitForMainLooper { shadowOf(this).nextStartedActivity?.also { next = it } != null }
        // Only the target class is checked here; any extras are left to the caller.
        assertEquals(screen.name, next!!.component!!.className)
        return next!!
    }

    @Test
    fun everyTabsEntriesOpenTheirScreens() {
        // The app is pointed at the backend without a login and then logged in as the splash does,
        // both before `MainActivity` is built.
        pointAppAtStandIn(login = false)
        loginAsTheSplashDoes()
        BackendStandIn.listMascot()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Gives the first shown list with at least one item, or null while none has data; a list
        // without an adapter counts as empty.
        val list = { shown(main).filterIsInstance<RecyclerView>().firstOrNull { (it.adapter?.itemCount ?: 0) > 0 } }
        waitForMainLooper { list() != null }

        // Discover: the mascot (newest, first) opens its own screen, which greets; a character opens its chat.
        val mascotAt = { (list()!!.adapter as CharacterCardAdapter).assistantList.indexOfFirst { it.functionId == "dubaji" } }
        // Both conditions are needed: the mascot must be in the adapter's data and its row must be
        // bound, because `tap` reads the view holder.
        waitForMainLooper { mascotAt() >= 0 && list()!!.findViewHolderForAdapterPosition(mascotAt()) != null }
        // Robolectric only records the start, so `DubajiActivity` is built from the captured
        // intent to check that the screen really greets.
        val mascot = Robolectric.buildActivity(DubajiActivity::class.java, main.opens(DubajiActivity::class.java) { tap(list()!!, mascotAt()) }).setup().get()
        waitForMainLooper { app.getString(R.string.dubaji_greeting) in texts(mascot) }
        // The tapped character's `AssistantInfo` extra gives the functionId and story id under
        // which the message below is stored.
        val chat = main.opens(MeetChatActivity::class.java) { tap(list()!!, 3) }.getParcelableExtra<AssistantInfo>("extra_assistant_info")!!
        // What the chat stored shows in the chatted tab, and a tap there opens that chat again.
        DataManager.getInstance(app).addMsg("q1", chat.functionId, ChatSource.AI.ordinal, "都修好了", charactorStoryId = chat.curStoryId!!)
        main.findViewById<View>(R.id.ll_tab_second)!!.performClick()
        waitForMainLooper { "都修好了" in texts(main) }
        val again = main.opens(MeetChatActivity::class.java) { tap(list()!!, 0) }
        assertEquals(chat.functionId, again.getParcelableExtra<AssistantInfo>("extra_assistant_info")!!.functionId)

        // The writer: a template opens its form; the history its list.
        main.findViewById<View>(R.id.ll_tab_third)!!.performClick()
        waitForMainLooper { "道歉信" in texts(main) }
        val scenes = shown(main).filterIsInstance<RecyclerView>().first { it.adapter is AISceneAdapter }
        // The second template is expected to carry scene_id "102" in the form's intent.
        assertEquals("102", main.opens(CreatorFormActivity::class.java) { tap(scenes, 1) }.getStringExtra("scene_id"))
        main.opens(CreatorHistoryArticleActivity::class.java) { main.findViewById<View>(R.id.tv_history)!!.performClick() }

        // Mine: the account, and each entry's screen.
        main.findViewById<View>(R.id.ll_tab_forth)!!.performClick()
        // `userInfo!!` relies on the login above.
        waitForMainLooper { LoginAPI.userInfo!!.nickname in texts(main) && "0" in texts(main) }
        // Entries are tried in insertion order, each consuming its own start. Two buttons lead to
        // `PayWebActivity`, which the map allows because only its keys must differ.
        mapOf(
            R.id.btn_user_center to UserCenterActivity::class.java, R.id.iv_msg_bell to WebViewActivity::class.java,
            R.id.btn_upgrade_vip to PayWebActivity::class.java, R.id.btn_recharge to PayWebActivity::class.java,
            R.id.item_my_created_character to MyCharacterCreatedActivity::class.java,
            R.id.item_feedback to FeedbackCustomServiceActivity::class.java, R.id.item_about to AboutActivity::class.java,
        ).forEach { (id, screen) -> main.opens(screen) { main.findViewById<View>(id)!!.performClick() } }
    }
}
