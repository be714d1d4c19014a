/*
 * Strokes a rounded border with a horizontal gradient and draws a blurred copy of it as a glow,
 * both clipped to the rounded bounds. startLoading runs two infinite animators together. One
 * pulses boarderAlpha and invalidates the drawable. The other moves pos, which shifts a faint,
 * blurred white band across the width while the set is running. stopLoading cancels the set and
 * restores full alpha. The gradient shader is cached and rebuilt when the width or the colors
 * change.
 */
package com.cf.dubaji.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.ixlador.framework.extensions.dp

/**
 * 圆角背景 + 流光边框
 */
class GradientRoundBorderDrawable(
    private val borderWidth: Float
) : Drawable() {
    var borderRadius = 0f
    var colors: IntArray = IntArray(2)
    @ColorInt
    var color = 0
    private lateinit var linearGradient: LinearGradient
    /**
     * These are cache keys for linearGradient. A width of -1 never matches, so the first draw
     * builds the gradient.
     */
    private var gradientWidth = -1
    private var gradientColors: IntArray? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val blurPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val sparkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    @Keep
    var boarderAlpha: Int = 255
        @Keep set(value) {
            field = value
        }
    private var clipPath: Path? = null
    var animatorSet: AnimatorSet? = null

    override fun draw(canvas: Canvas) {
        val w = bounds.width()
        val h = bounds.height()

        // gradientColors is a copy, so edits made in place to the colors array are still detected
        // by contentEquals.
        if (!::linearGradient.isInitialized || gradientWidth != w || !colors.contentEquals(gradientColors)) {
            linearGradient = LinearGradient(
                0f, 0f, w.toFloat(), 0f, colors, null, Shader.TileMode.REPEAT
            )
            gradientWidth = w
            gradientColors = colors.copyOf()
        }

        val saveCount = canvas.save()

        // Clipping to the rounded bounds hides the part of the stroke and blur that would spill
        // past the corners.
        clipPath = Path().apply {
            addRoundRect(
                0f, 0f, w.toFloat(), h.toFloat(), borderRadius, borderRadius, Path.Direction.CW
            )
        }
        canvas.clipPath(clipPath!!)

        // The stroke is centered on a rect inset by borderWidth. Example: with borderWidth 4, the
        // stroke covers 2 to 6 px in from each edge.
        canvas.drawRoundRect(
            0f + borderWidth,
            0f + borderWidth,
            w.toFloat() - borderWidth,
            h.toFloat() - borderWidth,
            borderRadius,
            borderRadius,
            paint.apply {
                // setColor overwrites alpha, so alpha has to be set after color. The shader
                // supplies the actual colors.
                color = Color.TRANSPARENT
                shader = linearGradient
                strokeWidth = borderWidth
                maskFilter = null
                alpha = boarderAlpha
            }
        )

        canvas.drawRoundRect(
            0f + borderWidth,
            0f + borderWidth,
            w.toFloat() - borderWidth,
            h.toFloat() - borderWidth,
            borderRadius,
            borderRadius,
            blurPaint.apply {
                shader = linearGradient
                strokeWidth = borderWidth
                // NORMAL blurs both inside and outside the stroke over a 20 px radius. Only the
                // inner glow survives the clip.
                maskFilter =
                    BlurMaskFilter(20f, BlurMaskFilter.Blur.NORMAL)
                isAntiAlias = true
                alpha = boarderAlpha
            }
        )

        // The band is drawn only while the animator set runs, since pos changes only then.
        val isShowFlushPart = animatorSet?.isRunning ?: false
        if (isShowFlushPart) {
            val flushPartPaint = sparkPaint
            flushPartPaint.alpha = 25
            // Everything drawn into this layer is composited at alpha 25/255. The layer and the
            // translate below are undone by restoreToCount at the end.
            canvas.saveLayer(0f, 0f, w.toFloat(), h.toFloat(), flushPartPaint)

            Path().apply {
                // The band is a slanted quadrilateral spanning x from 10dp to 70dp before it is
                // shifted.
                moveTo(40.dp, 0f + borderWidth)
                lineTo(10.dp, h.toFloat() - borderWidth)
                lineTo(40.dp, h.toFloat() - borderWidth)
                lineTo(70.dp, 0f + borderWidth)
                close()
            }.let { flushPartPath ->
                canvas.translate(pos * w, 0f)
                flushPartPaint.apply {
                    alpha = 25
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)
                    maskFilter = BlurMaskFilter(20f, BlurMaskFilter.Blur.NORMAL)
                    color = Color.WHITE
                    style = Paint.Style.FILL
                }
                canvas.drawPath(flushPartPath, flushPartPaint)
            }

        }

        canvas.restoreToCount(saveCount)
    }

    private var pos: Float = 0f

    fun startLoading() {
        // A running set is left alone, so repeated calls do not restart the animation.
        if (animatorSet?.isRunning == true) return

        // This discards a set left over from an earlier stopLoading before a new one is built.
        animatorSet?.cancel()
        animatorSet = AnimatorSet()

        // The alpha rises from 75 to 255 in 1 s and then falls back, giving a 2 s pulse.
        val backgroundAlphaAnim = ValueAnimator.ofInt(75, 255).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener { animation ->
                val alpha = animation.animatedValue as Int
                boarderAlpha = alpha
                invalidateSelf()
            }
        }

        // AccelerateInterpolator makes the band start slowly and speed up. RESTART then jumps it
        // back to the left edge.
        val flushAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { animation ->
                pos = animation.animatedValue as Float
            }
            interpolator = AccelerateInterpolator()
        }
        animatorSet?.playTogether(backgroundAlphaAnim, flushAnimator)
        animatorSet?.start()
    }

    /**
     * After cancel, isRunning is false, so the next draw omits the band and shows the border at
     * full alpha.
     */
    fun stopLoading() {
        animatorSet?.cancel()
        boarderAlpha = 255
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        TODO()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        TODO()
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("PixelFormat.UNKNOWN", "android.graphics.PixelFormat")
    )
    /**
     * UNKNOWN makes no opacity promise to the framework.
     */
    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }
}
