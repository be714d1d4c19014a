/*
 * A scroll view that holds a header above the chat history list. During nested scrolling it
 * scrolls itself first, until the header is fully hidden, and only then lets the list scroll.
 * onFinishInflate finds both views, onMeasure sizes the list to this view's height, and
 * scrollToPosition hides the header before moving the list.
 */
package com.cf.dubaji.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.R
import com.cf.dubaji.util.log.CFLog

private const val TAG = "CfNestedScrollView"

class CfNestedScrollView : NestedScrollView {
    private lateinit var evaDisplayView: View
    private lateinit var recyclerView: RecyclerView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The inflated children must include rv_chat_history, because onMeasure reads recyclerView.
     * The header is the first child of the list's parent, the view above the list.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        recyclerView = requireViewById(R.id.rv_chat_history)
        evaDisplayView = (recyclerView.parent as ViewGroup).getChildAt(0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val originalParams = recyclerView.layoutParams as LinearLayout.LayoutParams
        // measuredHeight is read before super.onMeasure, so it is the height from the previous
        // measure pass; this makes the list as tall as this view.
        originalParams.height = measuredHeight
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
        ) {
        val currentScrollY = this.getScrollY()
        // This only intercepts while part of the header is visible; once scrollY reaches the
        // header height, the list gets the whole dy. Example: header 300, scrollY 250 and dy 80
        // scroll this view by 50 and consume 50.
        if (currentScrollY < evaDisplayView.height) {
            if (this.getScrollY() + dy < evaDisplayView.height) {
                this.scrollBy(0, dy)
                consumed[1] = dy
            } else if (getScrollY() + dy > evaDisplayView.height) {
                val consumedDy = evaDisplayView.height - this.getScrollY()
                this.scrollBy(0, consumedDy)
                consumed[1] = consumedDy
            }
        }
    }

    fun scrollToPosition(position: Int) {
        StringBuilder("scrollToPosition: ").append(evaDisplayView.height)
            .toString().let { CFLog.d(TAG, it) }
        val currentScrollY = this.getScrollY()
        if (currentScrollY < evaDisplayView.height) {
            this.scrollBy(0, evaDisplayView.height)
        }
        recyclerView.scrollToPosition(position)
    }

}
