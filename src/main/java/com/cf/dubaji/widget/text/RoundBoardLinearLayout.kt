/*
 * Draws a rounded-rectangle stroke around a linear layout, optionally filling a rounded rectangle
 * behind its children. The constructor turns styled attributes into a stroke paint, a corner
 * radius, an inset for the stroke and, only when a fill color is given, a fill paint. dispatchDraw
 * reads these on every pass, so the setters only change that state and ask for a redraw.
 */
package com.cf.dubaji.widget.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R

/**
 * Frame layout that paints an optional rounded fill below its children and a rounded stroke after
 * them, so the stroke lies above the children.
 */
class RoundBoardLinearLayout : LinearLayoutCompat {
    private val borderPaint: Paint
    private var borderRadius: Float = 0f
    private var borderPadding: Float = 0f
    private var bgPaint: Paint? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            // Provisional width; it is replaced just below in both branches.
            strokeWidth = 1.dp
        }
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundBoardLinearLayout)
        // The radius defaults to 6dp and is rounded to whole pixels by getDimensionPixelSize.
        borderRadius = ta.getDimensionPixelSize(R.styleable.RoundBoardLinearLayout_borderRadius, 6.dp.toInt()).toFloat()
        borderPaint.color = ta.getColor(R.styleable.RoundBoardLinearLayout_borderColor, Color.WHITE)
        borderPadding = ta.getDimensionPixelSize(R.styleable.RoundBoardLinearLayout_borderPadding, 0).toFloat()

        // hasValue tells an absent attribute apart from an explicit 0, so a zero width can be set
        // on purpose.
        if (ta.hasValue(R.styleable.RoundBoardLinearLayout_borderWidth)) {
            borderPaint.strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundBoardLinearLayout_borderWidth, 0).toFloat()
        } else {
            borderPaint.strokeWidth = 1.dp
        }

        // With no bgColor attribute, bgPaint stays null and no fill is drawn until setBgColor is
        // called.
        if (ta.hasValue(R.styleable.RoundBoardLinearLayout_bgColor)) {
            bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ta.getColor(R.styleable.RoundBoardLinearLayout_bgColor, Color.WHITE)
                style = Paint.Style.FILL
            }
        }
        // Recycling must come after the last read from ta.
        ta.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // A stroke is centered on its path, so insetting by half its width keeps it inside the
        // view; a 2px stroke gives a 1px inset.
        val borderSpace = borderPaint.strokeWidth / 2f
        bgPaint?.let {
            canvas?.drawRoundRect(
                borderSpace,
                borderSpace,
                width - borderSpace,
                height - borderSpace,
                borderRadius,
                borderRadius,
                it
            )
        }
        // Children are drawn over the fill; the border, painted next, lies over them.
        super.dispatchDraw(canvas)
        // The border is also inset by borderPadding and the fill is not; with width 100, stroke 2
        // and padding 4, the border runs from x 5 to 95.
        canvas?.drawRoundRect(
            borderPadding + borderSpace,
            borderPadding + borderSpace,
            width - borderSpace - borderPadding,
            height - borderSpace - borderPadding,
            borderRadius,
            borderRadius,
            borderPaint
        )
    }

    fun setBgColor(@ColorInt color: Int) {
        // Reuses the fill paint if one exists, otherwise creates it, so a view inflated without
        // bgColor can still gain a fill.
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

    /**
     * Only stores the radius; it shows up on the next draw pass.
     */
    fun setBorderRadius(radius: Float) {
        borderRadius = radius
    }
}
