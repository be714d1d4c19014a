package com.cf.dubaji.module.dubaji.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

/**
 * The wave in the recording dialog: one bar per recent volume (0..200, newest on the right), red
 * while the finger is over cancel; a text (the countdown) replaces the bars when set. Volumes
 * arrive from the recorder's thread and are drawn on the main thread.
 */
class VoiceWaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val volumes = ArrayDeque<Int>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var content: String? = null
    private var cancel = false

    fun addVoiceSize(volume: Int) {
        mainHandler.post {
            volumes.addLast(volume.coerceIn(0, 200))
            while (volumes.size > MAX_BARS) volumes.removeFirst()
            invalidate()
        }
    }

    fun setContent(text: String) {
        mainHandler.post {
            content = text
            invalidate()
        }
    }

    fun setCancel(isCancel: Boolean) {
        cancel = isCancel
        invalidate()
    }

    /** The dialog is closing: pending redraws are dropped. */
    fun quit() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = if (cancel) Color.RED else Color.WHITE
        val text = content
        if (text != null) {
            paint.textSize = height / 3f
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(text, width / 2f, height / 2f + paint.textSize / 3, paint)
            return
        }
        val barWidth = width.toFloat() / (MAX_BARS * 2)
        volumes.forEachIndexed { i, v ->
            val barHeight = height * (v + 10) / 210f
            val left = width - (volumes.size - i) * barWidth * 2
            canvas.drawRect(left, (height - barHeight) / 2, left + barWidth, (height + barHeight) / 2, paint)
        }
    }

    companion object {
        private const val MAX_BARS = 20
    }
}
