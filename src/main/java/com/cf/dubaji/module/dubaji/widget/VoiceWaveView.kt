package com.cf.dubaji.module.dubaji.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The wave of the talk dialog: one bar per volume reported while recording (newest on the
 * right), red while the finger is on cancel; a text, such as the countdown, replaces the bars.
 * Safe to feed from the recording thread.
 */
class VoiceWaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val sizes = ArrayDeque<Int>()
    private var content: String? = null
    private var cancel = false
    private var quit = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    /** volume 0..200 */
    fun addVoiceSize(size: Int) {
        if (quit) return
        synchronized(sizes) {
            sizes.addLast(size)
            while (sizes.size > MAX_BARS) sizes.removeFirst()
        }
        postInvalidate()
    }

    fun setContent(text: String) {
        content = text
        postInvalidate()
    }

    fun setCancel(cancel: Boolean) {
        this.cancel = cancel
        postInvalidate()
    }

    /** Stops taking volumes: the recording is over. */
    fun quit() {
        quit = true
        synchronized(sizes) { sizes.clear() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = if (cancel) Color.RED else Color.WHITE
        val text = content
        if (text != null) {
            paint.textSize = height / 4f
            canvas.drawText(text, width / 2f, height / 2f, paint)
            return
        }
        val bars = synchronized(sizes) { sizes.toList() }
        val barWidth = width / (MAX_BARS * 2f)
        bars.forEachIndexed { i, size ->
            val barHeight = height * (0.1f + 0.9f * size.coerceIn(0, 200) / 200f)
            val left = width - (bars.size - i) * barWidth * 2
            canvas.drawRect(left, (height - barHeight) / 2, left + barWidth, (height + barHeight) / 2, paint)
        }
    }

    companion object {
        private const val MAX_BARS = 20
    }
}
