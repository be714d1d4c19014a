package com.cf.dubaji.module.fullscreenviewpager

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView

/**
 * Base adapter for the full-screen pager. Its hooks default to no-ops, a white card colour and no
 * further data.
 */
abstract class BaseFullScreenViewPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    open fun onSelected(position: Int) {

    }

    open fun onDeselected(position: Int) {

    }

    open fun getCardsColor(position: Int, context: Context): Int {
        return Color.parseColor("#ffffff")
    }

    abstract fun getCardRecyclerViewAdapter(position: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>

    open fun loadData() {
    }

    abstract fun getCount(): Int

    open fun hasMoreData(): Boolean {
        return false
    }
}
