package com.cf.dubaji.module.skill.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The chat list: its rows fade out at the top edge, the bottom edge stays sharp.
 */
class FadingEdgeRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        isVerticalFadingEdgeEnabled = true
    }

    override fun getBottomFadingEdgeStrength(): Float = 0f
}
