/*
 * Draws its characters in textColor on a rounded rectangle of bgColor. getSize reserves the text
 * width plus 8dp, so the layout leaves room for the padding that draw adds.
 */
package com.cf.dubaji.widget.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt
import com.ixlador.framework.extensions.dp

/**
 * 描述：圆角背景色的ReplacementSpan（RoundStrokeColorSpan 的填充版）
 */
class RoundBackgroundColorSpan(@ColorInt private val bgColor: Int, @ColorInt private val textColor: Int) : ReplacementSpan() {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (text == null) {
            return
        }
        // The paint is shared with the rest of the line, so its color is put back at the end.
        val oldColor = paint.color
        val width = paint.measureText(text, start, end)
        paint.color = bgColor
        // The box reaches 2dp past the font's ascent and descent around baseline y, and is 8dp
        // wider than the text. The text starts 4dp in, which leaves 4dp on each side.
        canvas.drawRoundRect(RectF(x, y + paint.fontMetrics.ascent - 2.dp, x + width + 8.dp, y + paint.fontMetrics.descent + 2.dp), 4.dp, 4.dp, paint)
        paint.color = textColor
        canvas.drawText(text, start, end, x + 4.dp, y.toFloat(), paint)
        paint.color = oldColor
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
        // Text width plus 4dp padding on each side.
        return (paint.measureText(text, start, end) + 8.dp).toInt()
    }
}
