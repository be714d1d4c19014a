/*
 * Android text span that, when tapped, logs its text and hands that text to an optional callback.
 */
package com.cf.dubaji.module.dubaji.viewmodel

import android.view.View
import com.cf.dubaji.util.log.CFLog

class ClickableSpan(
    val text: String,
    private val clickBlock: ((String) -> Unit)?
) : android.text.style.ClickableSpan() {

    override fun onClick(widget: View) {
        CFLog.d("DubajiViewModel", "onClick: $text")
        // With a null callback, a tap is only logged.
        clickBlock?.invoke(text)
    }
}
