/*
 * Span that logs its text when clicked and hands that text to the optional callback; without one,
 * the click only logs.
 */
package com.cf.dubaji.module.skill

import android.view.View
import com.cf.dubaji.util.log.CFLog

class ClickableSpan(val text: String, private val clickBlock: ((String) -> Unit)?) : android.text.style.ClickableSpan() {
    override fun onClick(widget: View) {
        CFLog.d("AISkillChatViewModel", "onClick: $text")
        clickBlock?.invoke(text)
    }

}
