/*
 * A RelativeLayout that fades its children to match its state. Each time the drawable state is
 * refreshed an alpha is chosen from AlphaConstants and a redraw is requested; drawChild applies
 * that alpha through a layer per child. A fully enabled, unpressed layout draws its children
 * without a layer.
 */
package com.cf.dubaji.widget.alphaview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

class AlphaRelativeLayout : RelativeLayout {

    private var viewAlpha = AlphaConstants.ALPHA_ENABLE

    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val drawChild:Boolean
        if (AlphaConstants.ALPHA_ENABLE != viewAlpha) {
            // Bounds come from the child's own position, so only that area goes offscreen;
            // restoreToCount composites it at viewAlpha and removes the layer before the next
            // child.
            val saveCount = canvas.saveLayerAlpha(
                child.left.toFloat(),
                child.top.toFloat(),
                child.right.toFloat(),
                child.bottom.toFloat(),
                viewAlpha
            )
            drawChild = super.drawChild(canvas, child, drawingTime)
            canvas.restoreToCount(saveCount)
        } else {
            drawChild = super.drawChild(canvas, child, drawingTime)
        }
        return drawChild
    }

    override fun refreshDrawableState() {
        // Order of checks: not enabled gives ALPHA_UNABLE, then pressed gives ALPHA_PRESSED, else
        // ALPHA_ENABLE. invalidate triggers the redraw.
        viewAlpha = if (isEnabled) if (isPressed) AlphaConstants.ALPHA_PRESSED else AlphaConstants.ALPHA_ENABLE else AlphaConstants.ALPHA_UNABLE
        super.refreshDrawableState()
        invalidate()
    }
}
