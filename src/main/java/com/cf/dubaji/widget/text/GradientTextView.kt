/*
 * Paints the text with a linear gradient by setting a LinearGradient shader on the view's own
 * paint. The colors come from the two styled attributes in init or from setGradientColors, and the
 * direction comes from the attribute or from gradientOrientation. Each change, and each size
 * change, runs updateShader, which rebuilds the shader from the current colors, direction and
 * size.
 */
package com.cf.dubaji.widget.text

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.cf.dubaji.R

/**
 * 文字渐变色的TextView：颜色取自 android:startColor/endColor 或 setGradientColors，方向取自
 * gradient_orientation（horizontal 0, vertical 1）或 gradientOrientation。
 */
class GradientTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class GradientOrientation { VERTICAL, HORIZONTAL }

    private var colors: IntArray? = null

    var gradientOrientation = GradientOrientation.HORIZONTAL
        set(value) {
            field = value
            updateShader()
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.GradientTextView, defStyleAttr, 0).apply {
            // Both colors must be set. With only one, colors stays null and the text keeps its
            // plain color.
            if (hasValue(R.styleable.GradientTextView_android_startColor) && hasValue(R.styleable.GradientTextView_android_endColor)) {
                colors = intArrayOf(
                    getColor(R.styleable.GradientTextView_android_startColor, 0),
                    getColor(R.styleable.GradientTextView_android_endColor, 0)
                )
            }
            // A missing attribute reads as 0, so any value but 1 keeps HORIZONTAL.
            if (getInt(R.styleable.GradientTextView_gradient_orientation, 0) == 1) {
                gradientOrientation = GradientOrientation.VERTICAL
            }
            recycle()
        }
    }

    fun setGradientColors(colors: IntArray) {
        this.colors = colors
        updateShader()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    /** The gradient spans the view's width or height, so it is made again when the size changes. */
    private fun updateShader() {
        val c = colors
        paint.shader = when {
            // There is no gradient until there are at least two colors and the view is laid out.
            // Before the first onSizeChanged, width and height are 0, so the call made from the
            // setter during init clears the shader.
            c == null || c.size < 2 || width == 0 || height == 0 -> null
            gradientOrientation == GradientOrientation.VERTICAL ->
                LinearGradient(0f, 0f, 0f, height.toFloat(), c, null, Shader.TileMode.CLAMP)
            else -> LinearGradient(0f, 0f, width.toFloat(), 0f, c, null, Shader.TileMode.CLAMP)
        }
        // Setting the shader only changes the paint, so the view is asked to redraw.
        invalidate()
    }
}
