/*
 * Shows a list of scene categories as cards, each with a gradient background, a title, a tinted
 * description, an icon and a nested two-column grid of scenes. Assigning sceneCategoryList rebinds
 * every row. Each row keeps one AISceneAdapter across rebinds and updates its categoryName and
 * sceneList. Tapping a scene updates the shared report parameters, reports an enter event and
 * opens CreatorFormActivity for that scene.
 */
package com.cf.dubaji.module.creator.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.SceneCategory
import com.cf.dubaji.databinding.ItemCreatorSceneCategoryBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.module.creator.CreatorFormActivity
import com.cf.dubaji.module.creator.GridMarginDecoration
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.util.reflect.ColorUtil
import com.cf.dubaji.widget.GradientRoundBgDrawable
import com.cf.dubaji.widget.listener.OnRvItemClickListener

private const val TAG = "AISceneCategoryAdapter"

class AISceneCategoryAdapter : RecyclerView.Adapter<AISceneCategoryAdapter.ViewHolder>() {
    /**
     * Any assignment replaces the whole list and refreshes every row, with no diffing, so callers
     * should assign a new list rather than change the old one in place.
     */
    var sceneCategoryList: List<SceneCategory> = listOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        CFLog.d("AISkillIntroduceAdapter", "getItemCount return = ${sceneCategoryList.size}")
        return sceneCategoryList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = sceneCategoryList[position]
        holder.viewBinding.apply {
            // category background color
            root.background = GradientRoundBgDrawable().apply {
                baseColor = Color.WHITE
                // Gradient stops come from the category's backgroundColorArray and are drawn over
                // a white base color.
                colors = category.backgroundColorArray.toIntArray()
                CFLog.d(TAG, "onBindViewHolder: ${colors.contentToString()}")
                // 16.dp converts 16 density-independent units to pixels for the corner radius.
                borderRadius = 16.dp.toFloat()
            }

            // category title
            tvCategoryTitle.text = category.name
            tvCategoryTips.setTextColor(ColorUtil.parseRGBAColor(category.descTextColor))
            tvCategoryTips.text = category.desc
            val iconUrl = category.iconUrl
            // The same default icon is passed for both drawable arguments.
            ImgLoader.loadPic(iconUrl, ivCategoryIcon, R.drawable.icon_skill_default, R.drawable.icon_skill_default)

            // scene list
            rvSceneList.layoutManager = GridLayoutManager(rvSceneList.context, 2)
            // the click listener is attached once, together with the adapter, so rebinding does not stack listeners
            val isNewAdapter = rvSceneList.adapter !is AISceneAdapter
            if (isNewAdapter) {
                rvSceneList.adapter = AISceneAdapter()
            }
            // Views are recycled, so without this check every bind would add another 6dp margin
            // decoration.
            if (rvSceneList.itemDecorationCount == 0) {
                rvSceneList.addItemDecoration(GridMarginDecoration(6.dp.toInt()))
            }
            (rvSceneList.adapter as AISceneAdapter).apply {
                // This is set on every bind, and the click listener reads it from the adapter at
                // tap time, so a reused row reports its current category, not the first one bound
                // to it.
                categoryName = category.name
                if (isNewAdapter) {
                    rvSceneList.addOnItemTouchListener(OnRvItemClickListener(rvSceneList, object : OnRvItemClickListener.OnItemClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            // Positions outside the current sceneList are ignored, so a tap that
                            // doesn't match a scene does nothing.
                            if (position >= 0 && position < sceneList.size) {
                                val item = sceneList[position]
                                // The shared report parameters are replaced before the report
                                // call: functionId takes this scene's function and payloadAttrs is
                                // cleared.
                                DataRptCommonParam.functionId = item.function
                                DataRptCommonParam.payloadAttrs = emptyList()
                                DataRptWrapper.reportCreatorAct(
                                    DataRptWrapper.CreatorAct.CREATOR_ENTER,
                                    item.title,
                                    categoryName
                                )
                                CreatorFormActivity.start(rvSceneList.context!!, item.id, categoryName)
                            }
                        }

                        override fun onItemLongClick(view: View, position: Int) {
                        }
                    }))
                }
                // The scenes are assigned last, after the touch listener is in place.
                sceneList = category.scenes
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding = ItemCreatorSceneCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(viewBinding)
    }

    class ViewHolder(val viewBinding: ItemCreatorSceneCategoryBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
}
