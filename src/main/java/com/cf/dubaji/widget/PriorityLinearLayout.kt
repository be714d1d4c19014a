package com.cf.dubaji.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import kotlin.math.max

/**
 * Lays children out in one row. Later children take width first, and earlier ones get what
 * remains.
 */
class PriorityLinearLayout : ViewGroup {

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    /**
     * measureChildWithMargins casts each child's params to MarginLayoutParams, so params inflated
     * from XML must be of that type.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var offsetX = 0
        for (index in 0 until childCount) {
            val childView = getChildAt(index)
            val marginLayoutParams = childView.layoutParams as? MarginLayoutParams
            val marginStart = marginLayoutParams?.leftMargin ?: 0
            val marginEnd = marginLayoutParams?.rightMargin ?: 0
            childView.layout(
                offsetX + marginStart,
                0,
                offsetX + marginStart + childView.measuredWidth,
                childView.measuredHeight
            )
            // Each child starts after the previous child's width and both of its horizontal
            // margins. Children are placed from the left edge at top 0.
            offsetX += marginStart + childView.measuredWidth + marginEnd
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)
        var maxHeight = 0
        var offsetX = 0

        // Children are measured from last to first, each one getting the width the later ones left over
        for (index in childCount - 1 downTo 0) {
            val child = getChildAt(index)
            measureChildWithMargins(
                child,
                widthMeasureSpec,
                offsetX,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                0
            )
            offsetX +=
                child.measuredWidth +
                        ((child.layoutParams as? MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0) +
                        ((child.layoutParams as? MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0)
            maxHeight = max(maxHeight, child.measuredHeight)
        }
        // Width comes from super.onMeasure. Height is the tallest child, measured with no height
        // limit.
        setMeasuredDimension(measuredWidth, maxHeight)
    }
}
