/*
 * Draws a rounded rectangle filled with baseColor, then adds a vertical linear gradient on top in
 * an offscreen layer. When any border width is non-zero, an inner rounded rectangle is cleared
 * from that layer, so the gradient shows only as a ring over the base fill. A non-empty
 * borderRadii sets each corner separately and takes precedence over borderRadius. The paths,
 * shader and layer rectangle are rebuilt only on the first draw or when the bounds size changes,
 * so radii and colors must be set before that to take effect.
 */
package com.cf.dubaji.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.PixelFormat
import androidx.annotation.ColorInt

/**
 * 矩形圆角背景
 */
class GradientRoundBgDrawable : Drawable {
    /**
     * All border widths stay 0, so hasBorder is false and the gradient covers the whole shape.
     */
    constructor()
    /**
     * One width is applied to all four sides.
     */
    constructor(borderWidth: Float) {
        this.leftBorderWidth = borderWidth
        this.rightBorderWidth = borderWidth
        this.topBorderWidth = borderWidth
        this.bottomBorderWidth = borderWidth
    }

    private val outerPath = Path()
    private val innerPath = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val rectF = RectF()
    /**
     * These stay null until the first draw, which forces the first cache rebuild.
     */
    private var width: Int? = null
    private var height: Int? = null

    var borderRadius: Float = 0f
    /**
     * Passed to Path.addRoundRect, which reads eight values: x and y radius pairs for the four
     * corners, clockwise from top-left.
     */
    var borderRadii: FloatArray = floatArrayOf()

    /**
     * LinearGradient needs at least two colors. An empty array skips shader creation, and the
     * previous shader (initially none) is kept.
     */
    var colors: IntArray = IntArray(2)
    @ColorInt
    var baseColor: Int = 0
    @ColorInt
    var color: Int = 0

    /**
     * 左侧边框宽度，默认 0 不显示
     */
    private var leftBorderWidth: Float = 0f

    /**
     * 右侧边框宽度，默认 0 不显示
     */
    private var rightBorderWidth: Float = 0f

    /**
     * 顶部边框宽度，默认 0 不显示
     */
    private var topBorderWidth: Float = 0f

    /**
     * 底部边框宽度，默认 0 不显示
     */
    private var bottomBorderWidth: Float = 0f

    private var shader: Shader? = null

    /**
     * Decides whether the inner path is built and whether it gets cleared from the gradient layer.
     */
    private val hasBorder: Boolean
        get() {
            return leftBorderWidth != 0f ||
                    rightBorderWidth != 0f ||
                    topBorderWidth != 0f ||
                    bottomBorderWidth != 0f
        }

    override fun draw(canvas: Canvas) {
        val w = bounds.width()
        val h = bounds.height()
        var rebuildPath = false

        val curWidth = width
        val curHeight = height
        // A rebuild happens on the first draw or on any change in width or height. Position-only
        // bounds changes are ignored, since paths start at 0,0.
        if (curWidth == null || curHeight == null || w != curWidth || h != curHeight) {
            rebuildPath = true
        }

        if (rebuildPath) {
            outerPath.reset()
            innerPath.reset()
            if (borderRadii.isNotEmpty()) {
                outerPath.addRoundRect(
                    0f, 0f, w.toFloat(), h.toFloat(), borderRadii, Path.Direction.CW
                )

                if (hasBorder) {
                    // 最大区域缩小边框宽度
                    innerPath.addRoundRect(
                        leftBorderWidth,
                        topBorderWidth,
                        w.toFloat() - rightBorderWidth,
                        h.toFloat() - bottomBorderWidth,
                        borderRadii,
                        Path.Direction.CW
                    )
                }
            } else {
                outerPath.addRoundRect(
                    0f, 0f, w.toFloat(), h.toFloat(), borderRadius, borderRadius, Path.Direction.CW
                )

                if (hasBorder) {
                    // 最大区域缩小边框宽度
                    innerPath.addRoundRect(
                        leftBorderWidth,
                        topBorderWidth,
                        w.toFloat() - rightBorderWidth,
                        h.toFloat() - bottomBorderWidth,
                        borderRadius,
                        borderRadius,
                        Path.Direction.CW
                    )
                }
            }

            if (colors.isNotEmpty()) {
                // The gradient runs top to bottom over the full height.
                shader = LinearGradient(
                    0f, 0f, 0f, h.toFloat(), colors, null, Shader.TileMode.REPEAT
                )
            }
            rectF.set(
                0f, 0f, w.toFloat(), h.toFloat()
            )

            width = w
            height = h
        }

        // the base layer is a plain fill, so clear what the previous draw left on the paint
        paint.shader = null
        paint.xfermode = null
        paint.color = baseColor
        canvas.drawPath(outerPath, paint)

        // The ADD and CLEAR modes act only inside this transparent layer, so CLEAR removes
        // gradient pixels and leaves the base fill drawn below untouched.
        var saveCount: Int = canvas.saveLayer(rectF, null)
        paint.shader = shader
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
        canvas.drawPath(outerPath, paint)

        if (hasBorder) {
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.drawPath(innerPath, paint)
            paint.xfermode = null
        }

        canvas.restoreToCount(saveCount)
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
