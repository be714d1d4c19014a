package com.cf.dubaji.module.fullscreenviewpager

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.databinding.UserguideItemCardBinding

/**
 * Base adapter for the full-screen pager. Its hooks default to no-ops, a white card colour and no
 * further data. Each page is a card ([CardViewHolder]) whose list shows
 * [getCardRecyclerViewAdapter] of its position.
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

    override fun getItemCount(): Int = getCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = UserguideItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardViewHolder(binding, this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CardViewHolder
        holder.setCardPosition(position)
        holder.getRecyclerView().adapter = getCardRecyclerViewAdapter(position)
    }
}
