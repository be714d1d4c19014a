/*
 * Replaces a run of text with the same glyphs drawn through a LinearGradient shader, which is
 * built fresh on each draw. A horizontal gradient spans the measured width, and a vertical one
 * spans the line's top to bottom. getSize reports the text width and copies the paint's font
 * metrics. buildLinearGradientSpannable wraps a whole string in one such span.
 */
package com.cf.dubaji.widget.span

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ReplacementSpan

/**
 * Draws its text with a linear colour gradient: across the text for orientation 0, from top to
 * bottom otherwise (the character names of the list cards, coloured by how they unlock).
 */
class LinearGradientFontSpan(
    private val colors: IntArray,
    private val positions: FloatArray?,
    private val orientation: Int,
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Filling fm keeps the line as tall as plain text drawn with this paint.
        fm?.let {
            val metrics = paint.fontMetricsInt
            it.top = metrics.top
            it.ascent = metrics.ascent
            it.descent = metrics.descent
            it.bottom = metrics.bottom
        }
        return paint.measureText(text, start, end).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val width = paint.measureText(text, start, end)
        // For example, text 100px wide drawn at x = 20 gets its gradient from 20 to 120, so the
        // first colour begins at the first glyph. CLAMP repeats the end colours beyond that range.
        paint.shader = if (orientation == 0) {
            LinearGradient(x, 0f, x + width, 0f, colors, positions, Shader.TileMode.CLAMP)
        } else {
            LinearGradient(0f, top.toFloat(), 0f, bottom.toFloat(), colors, positions, Shader.TileMode.CLAMP)
        }
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        // The paint comes from the caller and is used again for other text, so the shader is
        // cleared after drawing.
        paint.shader = null
    }

    companion object {
        fun buildLinearGradientSpannable(
            text: String, colors: IntArray, positions: FloatArray?, orientation: Int
        ): SpannableString {
            return SpannableString(text).apply {
                // positions may be null, which LinearGradient takes as colours spread evenly.
                setSpan(LinearGradientFontSpan(colors, positions, orientation), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
