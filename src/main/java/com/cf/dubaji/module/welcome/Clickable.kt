/*
 * Span that draws its text in one fixed color, with no underline or shadow, and ignores clicks
 * unless a subclass overrides onClick.
 */
package com.cf.dubaji.module.welcome

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

open class Clickable(val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false //去除超链接的下划线
        ds.clearShadowLayer()
    }

    override fun onClick(widget: View) {
    }
}
