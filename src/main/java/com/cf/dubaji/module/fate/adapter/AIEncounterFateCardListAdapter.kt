/*
 * Displays a list of CardInfo as cards in a RecyclerView, sizing each item to a third of the
 * screen width less margins. Each card gets a mask image chosen by its card type and a rounded
 * background image loaded from its URL. The owner replaces, appends to or clears the backing list
 * through setList, addList and clearList, and each of these redraws every item. onBindViewHolder
 * resizes the item, binds the card and sends taps to selectClickListener with the card at that
 * position.
 */
package com.cf.dubaji.module.fate.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.CardInfo
import com.cf.dubaji.bean.response.CardType
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.util.log.CFLog

class AIEncounterFateCardListAdapter : RecyclerView.Adapter<AIEncounterFateCardListAdapter.FateCardViewHolder>() {


    companion object {
        private const val TAG: String = "AIEncounterFateCardListAdapter"
    }

    /**
     * Sets the width to one third of (screen width − 24.dp) and scales the height from (322 +
     * 8.dp) by width / (240 + 8.dp), which keeps a fixed aspect ratio. For example, if 24.dp is 72
     * px and 4.dp is 12 px on a 1080 px screen, the width is 336 and the height is 346 × 336 / 264
     * ≈ 440.
     */
    private fun initLayout(viewHolder: FateCardViewHolder) {

        val dm = viewHolder.itemView.context.resources.displayMetrics
        val screenWidth = dm.widthPixels
        val marginWidth = 4.dp * 2
        val margins = 24.dp

        val itemHeight = 322

        val itemWidth = (screenWidth - margins) / 3

        val updatedItemHeight = itemHeight + marginWidth

        val layoutParams = viewHolder.itemView.layoutParams
        layoutParams.width = itemWidth.toFloat().toInt()
        layoutParams.height =
            (updatedItemHeight * (itemWidth.toFloat() / (240 + marginWidth).toFloat())).toInt()
        viewHolder.itemView.layoutParams = layoutParams

    }


    interface SelectClickListener {
        fun selectClick(cardInfo: CardInfo)
    }

    /**
     * Receives the tapped card; while it is null, taps do nothing.
     */
    var selectClickListener: SelectClickListener? = null

    /**
     * setList keeps the caller's list object itself, so later addList and clearList calls change
     * that same list.
     */
    private var mCardList: MutableList<CardInfo> = arrayListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: MutableList<CardInfo>) {
        mCardList = list
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addList(list: List<CardInfo>) {
        mCardList.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearList() {
        mCardList.clear()
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FateCardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_fate_card, parent, false)
        return FateCardViewHolder(view)
    }

    override fun getItemCount(): Int {

        CFLog.d(TAG, "ImageAdapter getItemCount ${mCardList.size}")
        return mCardList.size
    }

    override fun onBindViewHolder(holder: FateCardViewHolder, position: Int) {
        CFLog.d(TAG, "ImageAdapter onBindViewHolder $position")
        initLayout(holder)
        // A position at or past the list size binds null, which hides the item instead of indexing
        // out of range.
        if (mCardList.size > position) {
            holder.bind(mCardList[position])
        } else {
            holder.bind(null)
        }

        // The handler reads mCardList at click time, using the position captured when the item was
        // bound.
        holder.itemView.setOnClickListener {
            selectClickListener?.selectClick(mCardList[position])
        }
    }

    class FateCardViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Both views are looked up once per holder and reused on every bind.
         */
        var cardBg: ImageView = itemView.findViewById(R.id.iv_card_bg)!!
        var cardStroke: ImageView = itemView.findViewById(R.id.iv_card_stroke)!!
        fun bind(cardInfo: CardInfo?) {
            CFLog.d(TAG, "FateCardViewHolder bind")

            // A null card sets the item to GONE, and a real card sets it back to VISIBLE, because
            // a reused holder may still be hidden from an earlier bind.
            if (cardInfo == null) {
                CFLog.d(TAG, "FateCardViewHolder bind cardInfo == null")
                itemView.visibility = View.GONE
            } else {
                CFLog.d(TAG, "FateCardViewHolder bind$cardInfo")
                itemView.visibility = View.VISIBLE
                // A card whose cardType equals CardType.BACKGROUND.type gets the normal mask, and
                // every other type gets the story mask.
                cardStroke.setImageResource(
                    if (cardInfo.cardType == CardType.BACKGROUND.type) {
                        R.drawable.img_normal_card_mask
                    } else {
                        R.drawable.img_story_card_mask
                    }
                )
                // A null URL is passed as an empty string, both placeholder colours are
                // transparent, and the corners are rounded by 16.dp.
                ImgLoader.loadRoundImg(
                    cardInfo.backgroundImgUrl ?: "",
                    cardBg,
                    R.color.transparent,
                    R.color.transparent,
                    16.dp.toInt()
                )
            }

        }
    }
}
