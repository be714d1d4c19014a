/*
 * Spaces the cells of a grid RecyclerView. Each cell gets the margin above and below. Its
 * horizontal offsets depend on its column, so the first and last columns get no gap on their outer
 * edge.
 */
package com.cf.dubaji.module.creator

import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridMarginDecoration(@Px private val mMarginPx: Int) : RecyclerView.ItemDecoration() {

    private fun requireGridLayoutManager(parent: RecyclerView): GridLayoutManager {
        val lm = parent.layoutManager
        if (lm !is GridLayoutManager) {
            throw IllegalStateException("The layoutManager must be GridMarginDecoration")
        }
        return lm
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val lm = requireGridLayoutManager(parent)
        val spanCount = lm.spanCount

        outRect.top = mMarginPx
        outRect.bottom = mMarginPx
        val position = lm.getPosition(view)
        // The column is the adapter position modulo spanCount, which assumes each item takes one
        // span. With spanCount 3, position 4 is in column 1 and gets the margin on both sides.
        if (position % spanCount == 0) { // first item
            outRect.right = if (spanCount == 1) 0 else mMarginPx
            outRect.left = 0
        } else if ((position + 1) % spanCount == 0) { // last item
            outRect.right = 0
            outRect.left = mMarginPx
        } else { // mid item
            outRect.right = mMarginPx
            outRect.left = mMarginPx
        }
    }
}
