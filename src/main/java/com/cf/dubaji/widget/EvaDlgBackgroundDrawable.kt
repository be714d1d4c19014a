/*
 * A drawable for a dialog background: a rounded body whose left edge sits at x 16, with a curved
 * tail sticking out to the left near the top, filled with a linear gradient built from colors.
 * draw builds the path and shader once per bounds size and reuses them while the size stays the
 * same. Because of this, changes to borderRadius or colors take effect only after the size
 * changes.
 */
package com.cf.dubaji.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

class EvaDlgBackgroundDrawable : Drawable() {
    var borderRadius: Float = 0F
    var colors: IntArray = IntArray(2)
    var color: Int = 0

    private val outerPath = Path()
    private var shader: Shader? = null
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var rectF = RectF()
    /**
     * Null until the first draw, so the first size comparison in draw always triggers a build.
     */
    private var width: Int? = null
    private var height: Int? = null

    override fun draw(canvas: Canvas) {
        val currentWidth = bounds.width()
        val currentHeight = bounds.height()

        if (width != currentWidth || height != currentHeight) {
            outerPath.reset()
            //左上角
            outerPath.moveTo(2.2f, 10.2f)

            // Curves from the tail tip up to (6, 0), where the top edge begins.
            outerPath.cubicTo(
                -1.5f,
                6.4f,
                1.1f,
                0f,
                6f,
                0f
            )

            //右上角
            outerPath.lineTo(currentWidth - borderRadius, 0f)
            outerPath.arcTo(
                RectF(
                    currentWidth - borderRadius * 2,
                    0f,
                    currentWidth.toFloat(),
                    borderRadius * 2
                ),
                -90f,
                90f
            )

            // 右下角
            val startY = currentHeight - borderRadius
            val endY = currentHeight - borderRadius * 2
            outerPath.lineTo(currentWidth.toFloat(), startY)
            outerPath.arcTo(
                RectF(
                    currentWidth - borderRadius * 2,
                    endY,
                    currentWidth.toFloat(),
                    currentHeight.toFloat()
                ),
                0f,
                90f
            )

            // The bottom edge runs back to x 16; the next arc's oval spans from 16 to
            // 2*borderRadius+20 and turns the corner up onto the left edge.
            outerPath.lineTo(16f, currentHeight.toFloat())

            outerPath.arcTo(
                RectF(
                    16f,
                    currentHeight - 2 * borderRadius,
                    borderRadius * 2 + 20,
                    currentHeight.toFloat()
                ),
                90F,
                90F
            )

            //左侧突出
            outerPath.lineTo(16f, 34f - 12f)
            // Closes the tail by curving from (16, 22) on the left edge back to the starting point
            // (2.2, 10.2).
            outerPath.cubicTo(
                16F,
                18.5f,
                6.3f,
                14.3f,
                2.2f,
                10.2f
            )
            outerPath.close()

            // 构造渐变
            if (colors.isNotEmpty()) {
                // The gradient runs from bottom-left to top-right, with colors evenly spaced
                // because positions is null; LinearGradient needs at least two colors, so a
                // one-entry array throws.
                shader =
                    LinearGradient(
                        0f,
                        currentHeight.toFloat(),
                        currentWidth.toFloat(),
                        0F,
                        colors,
                        null,
                        Shader.TileMode.REPEAT
                    )
                paint.shader = shader
            }

            rectF.set(0f, 0f, currentWidth.toFloat(), currentHeight.toFloat())

            width = currentWidth
            height = currentHeight
        }

        // Draws into an offscreen layer bounded by the drawable's size, which is composited back
        // when the canvas is restored.
        val saveCount = canvas.saveLayer(rectF, null)
        canvas.drawPath(outerPath, paint)
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }
}
