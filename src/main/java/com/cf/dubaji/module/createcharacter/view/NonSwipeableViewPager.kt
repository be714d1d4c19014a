/*
 * Lets a ViewPager block paging per drag direction, showing an optional toast when a blocked drag
 * happens. Both touch entry points pass each event to isPagingEnabled, which remembers the
 * ACTION_DOWN x and then picks a flag from the sign of the movement. By default the left flag is
 * on and the right one off.
 */
package com.cf.dubaji.module.createcharacter.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog

class NonSwipeableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var isRightSwipe = false
    private var isLeftPagingEnabled = true // 控制向右滑动时是否允许分页
    private var isRightPagingEnabled = false // 控制向左滑动时是否允许分页
    private var leftReasonTip = ""
    private var rightReasonTip = ""
    private var initialXValue: Float = 0f // 记录 MotionEvent 的初始 x 坐标

    private fun isPagingEnabled(ev: MotionEvent): PagingResult {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                initialXValue = ev.x // 记录初始 x 坐标
                isRightSwipe = false
                return PagingResult(true, "")
            }

            MotionEvent.ACTION_MOVE -> {
                // Example: down at x=100 and a move to x=140 gives diffX 40, which checks the left
                // flag; a move to x=60 gives -40 and checks the right flag, as does a zero delta.
                val diffX = ev.x - initialXValue
                if (diffX > 0) {
                    isRightSwipe = false
                } else {
                    isRightSwipe = true
                }
                CFLog.d(
                    "isPagingEnabled", "diffX=$diffX, initialXValue=$initialXValue, isRightSwipe=$isRightSwipe" +
                            ", isRightPagingEnabled=$isRightPagingEnabled"
                )
                if (!isRightSwipe) {
                    CFLog.d("isPagingEnabled", "result: $isLeftPagingEnabled")
                    return PagingResult(isLeftPagingEnabled, leftReasonTip)
                }
                CFLog.d("isPagingEnabled", "result: $isRightPagingEnabled")
                return PagingResult(isRightPagingEnabled, rightReasonTip)
            }
        }
        CFLog.d("isPagingEnabled", "result: true")
        // Up, cancel and other actions always pass through, so the pager still receives them.
        return PagingResult(true, "")
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val result = isPagingEnabled(ev)
        return if (result.isPagingEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            // Returning false here means the pager does not intercept and the event goes on to the
            // child views; an empty tip shows no toast.
            if (result.reasonTip.isNotEmpty()) ToastUtil.singleShow(result.reasonTip)
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val result = isPagingEnabled(ev)
        return if (result.isPagingEnabled) {
            super.onTouchEvent(ev)
        } else {
            // Blocked moves are not consumed, and the pager's own drag handling never sees them.
            if (result.reasonTip.isNotEmpty()) ToastUtil.singleShow(result.reasonTip)
            false
        }
    }

    /**
     * Passing an empty tip blocks or allows the direction without any toast.
     */
    fun setLeftPagingEnabled(enabled: Boolean, leftReasonTip: String) {
        isLeftPagingEnabled = enabled
        this.leftReasonTip = leftReasonTip
    }

    fun setRightPagingEnabled(enabled: Boolean, rightReasonTip: String) {
        isRightPagingEnabled = enabled
        this.rightReasonTip = rightReasonTip
    }
}
