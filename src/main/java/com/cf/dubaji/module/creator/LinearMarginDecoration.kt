/*
 * Adds a fixed gap between the items of a list laid out by LinearLayoutManager, reading the
 * orientation on every offset request. In a vertical list each item gets the margin above and
 * below it; in a horizontal list it gets the margin on its left and right. The item at adapter
 * position 0 gets no gap on its leading edge.
 */
package com.cf.dubaji.module.creator

import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 垂直排列时，除首个item的头部margin为0外，其余item的头部Margin将设置为[mMarginPx]；所有item的底部Margin都将设置为[mMarginPx].
 */
class LinearMarginDecoration(@Px private val mMarginPx: Int) : RecyclerView.ItemDecoration() {

    /**
     * Throws if the list uses any other layout manager. GridLayoutManager extends
     * LinearLayoutManager, so it passes this check too.
     */
    private fun requireLinearLayoutManager(parent: RecyclerView): LinearLayoutManager {
        val lm = parent.layoutManager
        if (lm !is LinearLayoutManager) {
            throw IllegalStateException("The layoutManager must be LinearLayoutManager")
        }
        return lm
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val lm = requireLinearLayoutManager(parent)
        val position = lm.getPosition(view)
        if (lm.orientation == LinearLayoutManager.VERTICAL) {
            if (position == 0) {
                // 第一个item没有margin
                outRect.top = 0
            } else {
                outRect.top = mMarginPx
            }
            outRect.bottom = mMarginPx
        } else {
            // 水平方向
            if (position == 0) {
                outRect.left = 0
            } else {
                outRect.left = mMarginPx
            }
            outRect.right = mMarginPx
        }
    }
}
