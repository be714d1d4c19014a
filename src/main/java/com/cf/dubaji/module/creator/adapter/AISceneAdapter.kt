/*
 * Binds scene items to rows that show a title and a cover image loaded by ImgLoader. The same
 * default drawable is passed as both of the loader's two drawable arguments.
 */
package com.cf.dubaji.module.creator.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.SceneItem
import com.cf.dubaji.databinding.ItemCreatorSceneBinding
import com.cf.dubaji.imageloader.ImgLoader

class AISceneAdapter : RecyclerView.Adapter<AISceneAdapter.ViewHolder>() {


    var sceneList: List<SceneItem> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Every assignment replaces the whole list and redraws all rows without diffing, even
            // when the new list equals the old one.
            notifyDataSetChanged()
        }

    var categoryName:String = ""

    class ViewHolder(val viewBinding: ItemCreatorSceneBinding) : RecyclerView.ViewHolder(
        viewBinding.root
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemCreatorSceneBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val scene = sceneList[position]
        with(holder.viewBinding) {
            tvListItemTitle.text = scene.title
            ImgLoader.loadPic(
                scene.coverUrl,
                ivListItemIcon,
                R.drawable.icon_skill_default,
                R.drawable.icon_skill_default
            )
        }
    }

    /**
     * The row count follows the most recently assigned list, which starts empty.
     */
    override fun getItemCount(): Int = sceneList.size
}
