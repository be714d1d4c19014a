/*
 * An image view that dims itself by state: refreshDrawableState stores an alpha from
 * AlphaConstants and invalidates, and draw renders the whole view into a layer of that alpha sized
 * to the view.
 */
package com.cf.dubaji.widget.alphaview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class AlphaImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private var viewAlpha = AlphaConstants.ALPHA_ENABLE

    override fun draw(canvas: Canvas) {
        if (AlphaConstants.ALPHA_ENABLE != viewAlpha) {
            // Skipped at full alpha, so only pressed or disabled views pay for the offscreen
            // layer.
            val saveCount = canvas.saveLayerAlpha(0f, 0f, getWidth().toFloat(), getHeight().toFloat(), viewAlpha)
            super.draw(canvas)
            canvas.restoreToCount(saveCount)
        } else {
            super.draw(canvas)
        }
    }

    override fun refreshDrawableState() {
        // Disabled takes priority over pressed.
        viewAlpha = if (isEnabled) if (isPressed) AlphaConstants.ALPHA_PRESSED else AlphaConstants.ALPHA_ENABLE else AlphaConstants.ALPHA_UNABLE
        super.refreshDrawableState()
        invalidate()
    }
}
