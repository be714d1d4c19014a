/*
 * A NestedScrollView that hands each touch event it receives to one outside listener, then scrolls
 * as usual. The listener's return value is ignored, so it can watch touches but cannot consume
 * them.
 */
package com.cf.dubaji.module.creator.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * 可以将touch事件通知给外部的 ScrollView
 */
class TouchNotifyScrollView : NestedScrollView {

    private var touchListener: OnTouchListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        touchListener?.onTouch(this, ev)
        return super.onTouchEvent(ev)
    }

    /**
     * This does not call super, so the standard View touch listener is never registered. The
     * listener is only called from onTouchEvent.
     */
    override fun setOnTouchListener(l: OnTouchListener?) {
        touchListener = l
    }
}
