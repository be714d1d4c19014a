/*
 * Drives the share dialog's platform list. setDataList replaces the whole list and redraws it, and
 * each row shows the platform's title and an icon. A tap passes the row's current adapter position
 * to the listener, which can turn it back into a platform through getData.
 */
package com.ixlador.easyshare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.R
import com.ixlador.easyshare.databinding.EasyShareItemBinding

/**
 * The platforms of the share dialog, one icon and name each.
 */
class SharePlatformAdapter : RecyclerView.Adapter<ShareItemViewHolder>() {
    private var dataList: List<Platform> = listOf()
    private var onItemClick: ((View, Int) -> Unit)? = null

    fun setDataList(list: List<Platform>) {
        dataList = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        onItemClick = listener
    }

    /**
     * Gives null instead of throwing for a position outside the list, such as -1 (NO_POSITION)
     * from a row being removed.
     */
    fun getData(position: Int): Platform? = dataList.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareItemViewHolder =
        ShareItemViewHolder(EasyShareItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ShareItemViewHolder, position: Int) {
        val platform = dataList[position]
        holder.binding.tvName.text = platform.title
        if (platform == Platform.WECHAT || platform == Platform.WECHAT_MOMENT) {
            holder.binding.ivIcon.setImageResource(R.drawable.icon_wx)
        } else {
            // Clearing the icon stops a recycled WeChat row from keeping its image on another
            // platform's row.
            holder.binding.ivIcon.setImageDrawable(null)
        }
        holder.binding.root.setOnClickListener { onItemClick?.invoke(it, holder.bindingAdapterPosition) }
    }
}
