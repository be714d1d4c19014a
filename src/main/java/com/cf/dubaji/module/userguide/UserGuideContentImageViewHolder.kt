package com.cf.dubaji.module.userguide

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.databinding.UserguideContentImageBinding
import com.cf.dubaji.imageloader.ImgLoader

/**
 * A picture page of the guide; a tap on it goes on from its page.
 */
class UserGuideContentImageViewHolder(
    private val binding: UserguideContentImageBinding,
    private val context: Context,
    private val onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun buildView(position: Int, data: UserGuideData) {
        ImgLoader.loadPic(data.imgRes, binding.root)
        binding.root.setOnClickListener { onClick(position) }
    }
}
