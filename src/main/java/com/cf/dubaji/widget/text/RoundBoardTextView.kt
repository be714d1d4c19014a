/*
 * Draws a text view with a rounded-rectangle stroke, with an optional rounded fill, both painted
 * beneath the text. Styled attributes give the radius, stroke color, width, inset and optional
 * fill color. onDraw paints fill, then border, then calls super.onDraw, so the glyphs lie on top
 * of both.
 */
package com.cf.dubaji.widget.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R

private const val TAG = "RoundBoardTextView"

/**
 * 描述：带圆角边框的文字
 */
class RoundBoardTextView : AppCompatTextView {
    private val borderPaint: Paint
    private var borderRadius: Float = 0f
    private var borderPadding: Float = 0f
    private var bgPaint: Paint? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 1.dp
        }
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundBoardTextView)
        borderRadius = ta.getDimensionPixelSize(R.styleable.RoundBoardTextView_borderRadius, 6.dp.toInt()).toFloat()
        // Runs after the super constructor, so currentTextColor already holds the XML text color;
        // without borderColor the border matches the text.
        borderPaint.color = ta.getColor(R.styleable.RoundBoardTextView_borderColor, currentTextColor)
        borderPadding = ta.getDimensionPixelSize(R.styleable.RoundBoardTextView_borderPadding, 0).toFloat()

        if (ta.hasValue(R.styleable.RoundBoardTextView_borderWidth)) {
            // An explicit borderWidth of 0 is honoured; only an absent attribute falls back to
            // 1dp.
            borderPaint.strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundBoardTextView_borderWidth, 0).toFloat()
        } else {
            borderPaint.strokeWidth = 1.dp
        }

        // The fill paint exists only when bgColor is given; otherwise only the border is drawn.
        if (ta.hasValue(R.styleable.RoundBoardTextView_bgColor)) {
            bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ta.getColor(R.styleable.RoundBoardTextView_bgColor, Color.WHITE)
                style = Paint.Style.FILL
            }
        }
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Half the stroke width insets both rectangles, so the centered stroke is not clipped at
        // the view edges.
        val borderSpace = borderPaint.strokeWidth / 2f
        bgPaint?.let {
            canvas?.drawRoundRect(borderSpace, borderSpace, width - borderSpace, height - borderSpace, borderRadius, borderRadius, it)
        }

        // The border rectangle is inset further by borderPadding; with height 40, stroke 2 and
        // padding 3, it spans y 4 to 36.
        canvas?.drawRoundRect(
            borderPadding + borderSpace,
            borderPadding + borderSpace,
            width - borderSpace - borderPadding,
            height - borderSpace - borderPadding,
            borderRadius,
            borderRadius,
            borderPaint
        )
        // Called last so the text is painted over the fill and the border.
        super.onDraw(canvas)
    }

    /**
     * Changes the existing fill paint or creates one; postInvalidate may be called from any
     * thread.
     */
    fun setBgColor(@ColorInt color: Int) {
        bgPaint?.let { it.color = color } ?: kotlin.run {
            bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = color
                style = Paint.Style.FILL
            }
        }
        postInvalidate()
    }

    fun setBorderColor(@ColorInt color: Int) {
        borderPaint.color = color
        postInvalidate()
    }

    fun setBorderRadius(radius: Float) {
        borderRadius = radius
    }
}
