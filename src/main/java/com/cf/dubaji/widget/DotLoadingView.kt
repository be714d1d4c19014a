/*
 * A loading indicator that draws three dots whose colors rotate every 300 ms. The animator
 * runnable bumps index, redraws, and reposts itself while the view is attached.
 * onVisibilityChanged starts that chain when the view is visible and removes it otherwise.
 */
package com.cf.dubaji.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.cf.dubaji.R

class DotLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var dotRadius = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The first entry differs from the other two, so one dot stands out and moves one place left
     * on each tick. At index 0 it is the left dot, at 1 the right dot, and at 2 the middle dot.
     */
    private val colors = intArrayOf(
        Color.parseColor("#87FD83"),
        Color.parseColor("#1CD9ED"),
        Color.parseColor("#1CD9ED")
    )
    private var index = 0
    private val animator: Runnable = object : Runnable {
        override fun run() {
            index++
            invalidate()
            if (isAttachedToWindow) {
                postDelayed(this, 300)
            }
        }
    }

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.DotLoadingView, defStyleAttr, 0)
        dotRadius = array.getDimensionPixelSize(R.styleable.DotLoadingView_dot_radius, 0).toFloat()
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Splits the width into thirds and centers a dot in each third at half the height; a width
        // of 90 puts the centers at 15, 45 and 75.
        val width = width / 3f
        val height = height / 2f
        paint.color = colors[index % colors.size]
        canvas?.drawCircle(width / 2, height, dotRadius, paint)
        paint.color = colors[(index + 1) % colors.size]
        canvas?.drawCircle(3 * width / 2, height, dotRadius, paint)
        paint.color = colors[(index + 2) % colors.size]
        canvas?.drawCircle(5 * width / 2, height, dotRadius, paint)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            startAnimation()
        } else {
            removeCallbacks(animator)
        }
    }

    private fun startAnimation() {
        // Removes any pending tick first, so repeated visibility changes keep a single chain
        // running.
        removeCallbacks(animator)
        postDelayed(animator, 300)
    }
}
