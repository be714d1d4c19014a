/*
 * Wraps a share item's view binding, using its root as the item view.
 */
package com.ixlador.easyshare

import androidx.recyclerview.widget.RecyclerView
import com.ixlador.easyshare.databinding.EasyShareItemBinding

class ShareItemViewHolder(val binding: EasyShareItemBinding) :
    RecyclerView.ViewHolder(binding.root)
