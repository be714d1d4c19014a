package com.cf.dubaji.module.keywordjump

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.TextView
import com.cf.dubaji.R
import com.cf.dubaji.module.main.MainActivity
import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.waitForMainLooper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** A character's keyword copied to the clipboard offers a jump to that character on the home screen. */
@RunWith(RobolectricTestRunner::class)
class KeywordJumpTest {
    @Test
    fun clipboardKeywordOffersItsCharacter() {
        val app = RuntimeEnvironment.getApplication()
        pointAppAtStandIn()
        KeywordJumpManager.requestWordSource()
        app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", "快来和陆辰聊天"))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val offer = app.getString(R.string.jump_ask_title, "陆辰")
        // The keyword list arrives in the background; each focus change looks at the clipboard again.
        waitForMainLooper {
            main.windowFocusChanged(true)
            ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.dlg_content_message)?.text?.toString() == offer }
        }
    }
}
