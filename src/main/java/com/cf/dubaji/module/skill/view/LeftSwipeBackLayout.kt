/*
 * Turns a rightward horizontal drag into a swipe-back event and draws a bulge and arrow at the
 * left edge while the drag lasts. onInterceptTouchEvent takes the gesture from children once
 * movement to the right passes the threshold and beats vertical movement. onTouchEvent then tracks
 * dx and the dragging flag, which dispatchDraw reads to paint. On release past the threshold it
 * calls onSwipeBack, and isUserInputEnabled switches all of this off.
 */
package com.cf.dubaji.module.skill.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixlador.framework.extensions.dp
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class LeftSwipeBackLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The current horizontal offset from the down point, written by onTouchEvent and read by
     * dispatchDraw.
     */
    private var dx = 0f
    private var downX = 0f
    private var downY = 0f
    /**
     * The system slop is doubled, and this one threshold both starts interception and decides
     * whether a release counts as a swipe.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 2
    private var dragging = false


    var paint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2.dp

    }

    var isUserInputEnabled = true
    var onSwipeListener: OnSwipeListener? = null

    interface OnSwipeListener {
        fun onSwipeBack()
    }

    /**
     * Drawing after the children puts the indicator on top of them.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (dragging) {
            var path = Path()
            path.moveTo(0f, downY - 30.dp)
            // The bulge is clamped between 0 and 40dp, so dragging left of the start leaves a flat
            // line at x = 0.
            val dx = min(max(0f, dx), 40.dp)
            path.cubicTo(
                dx, downY - 30.dp, dx, downY + 30.dp, 0f, downY + 30.dp
            )
            canvas.drawPath(path, paint)

            // The unclamped field is compared, so the arrow appears only once the drag passes the
            // threshold.
            if (this.dx > touchSlop) {
                path = Path()
                // A cubic with both control points at x = dx peaks at 0.75 * dx, so the arrow sits
                // at half the peak; a 40dp bulge peaks at 30dp and puts the arrow at 15dp.
                val arrowX = dx * 0.75f / 2
                path.moveTo(arrowX - 5.dp, downY - 8.dp)
                path.lineTo(arrowX + 5.dp, downY)
                path.lineTo(arrowX - 5.dp, downY + 8.dp)
                canvas.drawPath(path, paint)
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isUserInputEnabled) return false
        when (ev.action) {
            // The down point is stored here as well because a child may consume the down event,
            // and then onTouchEvent never receives it.
            MotionEvent.ACTION_DOWN -> {
                this.downX = ev.x
                this.downY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - this.downX
                val dy = ev.y - this.downY
                // With a slop of 32px, a move of dx = 50 and dy = 20 is intercepted, while a
                // leftward move never is.
                if (dx > touchSlop && abs(dx) > abs(dy)) {
                    return true
                }

            }
        }
        return super.onInterceptTouchEvent(ev)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isUserInputEnabled) return false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                this.downX = ev.x
                this.downY = ev.y
                Log.d(TAG, "onTouchEvent: down = $downX ")
            }

            MotionEvent.ACTION_MOVE -> {
                dx = ev.x - this.downX
                // Any rightward offset starts dragging, even below the threshold, so the curve
                // follows the finger at once.
                if (dx > 0) {
                    dragging = true
                    invalidate()
                    return true
                } else {
                    if (dragging) {
                        invalidate()
                    }
                }

            }

            MotionEvent.ACTION_UP -> {
                val dx = ev.x - this.downX
                dragging = false
                invalidate()
                // The offset is recomputed from the up event itself, and only a rightward distance
                // past the threshold triggers the listener.
                if (dx > touchSlop) {
                    onSwipeListener?.onSwipeBack()
                }
            }

            // A cancel clears the indicator without triggering the listener.
            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                invalidate()
            }
        }
        // While dragging, the event is reported as consumed so the rest of the gesture keeps
        // arriving here; otherwise the default handling decides.
        return dragging || super.onTouchEvent(ev)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }


}

/**
 * Used only for the log line on the down event.
 */
private const val TAG = "LeftSwipeBackLayout"
