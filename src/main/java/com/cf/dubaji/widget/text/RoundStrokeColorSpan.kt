/*
 * Replaces a span of text with that text drawn in textColor inside a rounded stroke outline in
 * bgColor. getSize reserves the text width plus 16dp and enlarges the line's ascent, and draw lays
 * the text and outline into that space using the same paint.
 */
package com.cf.dubaji.widget.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt
import com.ixlador.framework.extensions.dp

/**
 * 描述：带描边的ReplacementSpan
 */
class RoundStrokeColorSpan(@ColorInt bgColor: Int, @ColorInt textColor: Int) : ReplacementSpan() {
    private val bgColor: Int
    private val textColor: Int

    init {
        this.bgColor = bgColor
        this.textColor = textColor
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (text == null) {
            return
        }
        paint.style = Paint.Style.FILL
        paint.color = textColor
        paint.flags = paint.flags
        // Text starts 8dp right of x, centering it in the 16dp of extra width, and sits 4dp above
        // the baseline.
        canvas.drawText(text, start, end, x + 8.dp, y.toFloat() - 4.dp, paint)
        paint.color = bgColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.dp
        // Measured width is truncated to whole pixels before building the outline.
        val width = paint.measureText(text, start, end).toInt().toFloat()
        // The outline runs from 1dp right of x to 16dp past the text, and from 6dp above the
        // ascent to 2dp below the baseline.
        val rect = RectF(x + 1.dp, y + paint.fontMetricsInt.ascent - 6.dp, 16.dp + width + x, y + 2.dp)
        canvas.drawRoundRect(rect, 4.dp, 4.dp, paint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
        if (fontMetricsInt != null) {
            // With ascent -30, descent 8 and 4dp = 12px, result is 50, so the line gets ascent -50
            // and descent 12.
            val result = fontMetricsInt.descent + Math.abs(fontMetricsInt.ascent).toFloat() + 4.dp
            fontMetricsInt.ascent = -result.toInt()
            fontMetricsInt.descent = 4.dp.toInt()
            fontMetricsInt.top = fontMetricsInt.ascent
            fontMetricsInt.bottom = 4.dp.toInt()
        }
        val textWidth = paint.measureText(text, start, end)
        // For text 40px wide at 4dp = 12px, the span claims 48 + 40 = 88px.
        return (16.dp + textWidth).toInt()
    }
}
