/*
 * Turns raw touches on a RecyclerView into item taps, long presses and taps on one chosen child
 * view, reported through the nested OnItemClickListener. onInterceptTouchEvent passes events to a
 * gesture detector, and only a completed single tap makes it claim the event. Long presses are
 * reported from the detector callback. When subClickViewId is set, a tap inside that view's
 * on-screen bounds goes to onSubViewClick instead of onItemClick.
 */
package com.cf.dubaji.widget.listener

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A subClickViewId of -1 turns off the sub-view check.
 */
open class OnRvItemClickListener(
    recyclerView: RecyclerView,
    internal var clickListener: OnItemClickListener?,
    //子控件点击事件id
    private var subClickViewId: Int = -1
) : RecyclerView.SimpleOnItemTouchListener() {
    private val gestureDetector = let {
            GestureDetectorCompat(recyclerView.context,
                object : GestureDetector.SimpleOnGestureListener() {
                    // Returning true makes the detector report the up event of a single tap as
                    // handled, which is the signal onInterceptTouchEvent waits for.
                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        return true
                    }

                    override fun onLongPress(e: MotionEvent) {
                        if (e == null) return
                        // getChildAdapterPosition may return RecyclerView.NO_POSITION when the
                        // view has no adapter position.
                        val chileView = recyclerView.findChildViewUnder(e.x, e.y)
                        if (chileView != null && clickListener != null) {
                            clickListener?.onItemLongClick(chileView,
                                recyclerView.getChildAdapterPosition(chileView))
                        }
                    }
                })
        }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val childView = rv.findChildViewUnder(e.x, e.y)
        // Because of short-circuiting, the detector only sees events that land on a child while a
        // listener is set.
        if (childView != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            //子控件的点击事件
            if (subClickViewId != -1) {
                //获取子控件view
                val subView = childView.findViewById<View>(subClickViewId)!!
                //获取子控件的边界框坐标
                val subLocations = IntArray(2)
                // Screen coordinates are compared with rawX and rawY, which are also screen-based.
                // Every item must contain a view with subClickViewId, or the non-null assertion
                // above throws.
                subView.getLocationOnScreen(subLocations)
                val rect = Rect(
                    subLocations[0],
                    subLocations[1],
                    subLocations[0] + subView.width,
                    subLocations[1] + subView.height
                )
                //当点击坐标在子控件范围内时，执行子控件的点击事件
                if (rect.contains(e.rawX.toInt(), e.rawY.toInt())) {
                    clickListener?.onSubViewClick(childView, subView, rv.getChildAdapterPosition(childView))
                    // Returning false leaves the event to the item's own views instead of
                    // intercepting it.
                    return false
                }
            }
            //执行item的点击事件
            clickListener?.onItemClick(childView, rv.getChildAdapterPosition(childView))
            // Returning true intercepts the up event, so the item's children do not receive it.
            return true
        }
        return super.onInterceptTouchEvent(rv, e)
    }

    interface OnItemClickListener {

        fun onItemClick(view: View, position: Int)

        /**
         * Has an empty default body, so implementers only need to supply the other two methods.
         */
        fun onSubViewClick(view: View, subView: View, position: Int) {}

        fun onItemLongClick(view: View, position: Int)

    }
}
