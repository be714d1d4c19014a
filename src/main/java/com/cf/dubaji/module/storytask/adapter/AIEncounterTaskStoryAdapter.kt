/*
 * Shows story tasks as full-width cards, each in a locked or unlocked layout, and marks the story
 * currently in use. setTaskList replaces the list and the current story id together, then redraws
 * every row. onBindViewHolder reads both values to choose the layout, texts and preview image,
 * then sizes the card from the screen width.
 */
package com.cf.dubaji.module.storytask.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.StoryTaskInfo
import com.cf.dubaji.databinding.ItemSkillTaskListIntroBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.util.TimeUtils
import com.cf.dubaji.util.log.CFLog

class AIEncounterTaskStoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only setTaskList replaces this list, so it always changes together with curStoryId.
     */
    var taskList = listOf<StoryTaskInfo>()
        private set

    // 当前使用的剧情id
    private var curStoryId = ""

    private val TAG = "AIEncounterTaskStoryAdapter"

    /**
     * onCreateViewHolder builds only this holder type for every row.
     */
    class DoubleCardViewHolder(val viewBinding: ItemSkillTaskListIntroBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemSkillTaskListIntroBinding =  ItemSkillTaskListIntroBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DoubleCardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        CFLog.d(TAG, "onBindViewHolder")
        val intro = taskList[position]
        if (holder is DoubleCardViewHolder) {
            val viewBinding = holder.viewBinding
            CFLog.d(TAG, "onBindViewHolderDoubleCardViewHolder")
            // With no current id, the first row counts as in use; otherwise every row whose
            // storyId matches is marked, duplicates included.
            if ((curStoryId.isEmpty() &&  position == 0) || curStoryId == intro.storyId) {
                viewBinding.lvCurUsed.visibility = View.VISIBLE
            } else {
                viewBinding.lvCurUsed.visibility = View.GONE
            }
            // A locked card shows the unlock requirement and a different image loader; an unlocked
            // card shows the description and the unlock time.
            if (!intro.isUnLock) {
                viewBinding.lvUnlock.visibility = View.GONE
                viewBinding.lvLocked.visibility = View.VISIBLE

                // The text background depends on storyDesc, even though the locked layout shows
                // storyRequire.
                if (intro.storyDesc.isNullOrEmpty()) {
                    viewBinding.lvLockTextBg.visibility = View.GONE
                } else {
                    viewBinding.lvLockTextBg.visibility = View.VISIBLE
                }


                viewBinding.tvTaskNameLock.text = intro.storyName
                viewBinding.tvTaskDescLock.text = intro.storyRequire


                ImgLoader.loadRoundBurImg(
                    intro.previewImgUrl,
                    viewBinding.ivCard,
                    R.drawable.skill_task_story_fail_bg,
                    R.drawable.skill_task_story_fail_bg,
                    16.dp.toInt()
                )
            } else {
                viewBinding.lvUnlock.visibility = View.VISIBLE
                viewBinding.lvLocked.visibility = View.GONE
                viewBinding.tvTaskNameUnlock.text = intro.storyName
                ImgLoader.loadRoundImg(
                    intro.previewImgUrl,
                    viewBinding.ivCard,
                    R.drawable.skill_task_story_fail_bg,
                    R.drawable.skill_task_story_fail_bg,
                    16.dp.toInt()
                )
                // 将long时间戳转为格式化时间字符串
                val content = TimeUtils.getDateStr(intro.unLockTime.toLong()*1000, "yyyy-MM-dd HH:mm")
                // unLockTime is multiplied by 1000 before formatting, so it is treated as seconds
                // and converted to milliseconds.
                viewBinding.tvTaskUnlockTime.text = content
                viewBinding.tvTaskDesUnlock.text = intro.storyDesc
            }

            // 按328x200（含间距）的比例计算卡片宽高
            val displayMetrics = holder.itemView.context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val spaceWidth = 8.dp * 2
            val marginToScreen = 24.dp
            // Counting each dp as one pixel on a 360-pixel screen: itemWidth = 360 - 24 = 336,
            // scaleHeight = 336 / (328 + 16) ≈ 0.977, and cardHeight = (200 + 16) × 0.977 ≈ 211.
            val itemWidth = (screenWidth - marginToScreen) / 1
            val scaleHeight = itemWidth / (328 + spaceWidth)
            val cardHeight = (200 + spaceWidth) * scaleHeight
            val layoutParams = holder.itemView.layoutParams
            // The card width and height are rewritten on every bind, so recycled views never keep
            // sizes from an earlier screen.
            layoutParams.width = itemWidth.toInt()
            layoutParams.height = cardHeight.toInt()
            holder.itemView.layoutParams = layoutParams

        }
    }

    fun setTaskList(list: List<StoryTaskInfo>, curUsedBgId: String) {
        CFLog.d(TAG, "setTaskList${list.size}")
        this.taskList = list
        this.curStoryId = curUsedBgId
        // The whole list is redrawn because the list and the marked row can both change in one
        // call.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return taskList.size
    }
}
