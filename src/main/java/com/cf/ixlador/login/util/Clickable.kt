/*
 * A ClickableSpan that paints its text in the given color with no underline or shadow, and does
 * nothing on click unless a subclass overrides onClick.
 */
package com.cf.ixlador.login.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 这是一个ClickableSpan,主要用于修改未选中时的颜色。
 */
open class Clickable(val color: Int) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.setColor(color)
        ds.isUnderlineText = false
        ds.clearShadowLayer()
    }

    override fun onClick(widget: View) {}
}
