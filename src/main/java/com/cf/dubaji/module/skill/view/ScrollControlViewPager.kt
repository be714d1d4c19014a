/*
 * A ViewPager whose page dragging can be turned off with canScroll. When it is false both touch
 * methods return false, so the pager neither takes gestures from its children nor turns pages by
 * dragging. Setting the page from code is unaffected, because only touch handling is overridden.
 */
package com.cf.dubaji.module.skill.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ScrollControlViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var canScroll = true // 标志位，控制是否允许滑动

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // 根据标志位控制是否拦截触摸事件
        return if (canScroll) {
            super.onInterceptTouchEvent(ev)
        } else {
            false // 禁用滑动时不拦截事件
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // 禁用滑动时不处理触摸事件
        return if (canScroll) {
            // If canScroll changes partway through a gesture, the events that follow go to the
            // branch that matches the new value.
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

}
