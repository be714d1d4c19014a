/*
 * Holds one full-screen pager card. Its init gives the card's inner list a vertical
 * LinearLayoutManager and a transparent card background, and BaseFullScreenViewPagerAdapter sets
 * that list's adapter and the card position on each bind.
 */
package com.cf.dubaji.module.fullscreenviewpager

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.databinding.UserguideItemCardBinding

class CardViewHolder(
    private var itemCardBinding: UserguideItemCardBinding,
    private val viewPagerAdapter: BaseFullScreenViewPagerAdapter
) : RecyclerView.ViewHolder(itemCardBinding.root) {
    private var layoutManager: LinearLayoutManager

    init {
        layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
        itemCardBinding.recyclerView.layoutManager = layoutManager
        // Transparent here overrides any colour set in the item layout.
        itemCardBinding.cardView.setCardBackgroundColor(Color.TRANSPARENT)
    }

    fun getRecyclerView(): RecyclerView {
        return itemCardBinding.recyclerView
    }

    private var cardPosition: Int = 0
    fun setCardPosition(position: Int) {
        cardPosition = position
    }

}
