/*
 * Shows background-image task cards in a RecyclerView, marking the background in use and showing
 * each card as unlocked or locked. setTaskList replaces the list and the current id and rebinds
 * every row, while updateCurBgId rebinds only the row that loses the marker and the row that gains
 * it. onBindViewHolder reads the shared taskList and curBgId for each card. It also sizes every
 * card as half the screen width with a fixed ratio.
 */
package com.cf.dubaji.module.storytask.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.BgImgTaskInfo
import com.cf.dubaji.databinding.ItemSkillTaskCardIntroBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.util.TimeUtils
import com.cf.dubaji.util.log.CFLog

/**
 * @scenes AI奇遇任务列表
 */
class AIEncounterTaskAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = "AIEncounterTaskAdapter"
    private var taskList = listOf<BgImgTaskInfo>()
    /**
     * The id of the background in use, compared by bind against each row's bgImgId to show the
     * marker.
     */
    private var curBgId: String = ""
    /**
     * notifyDataSetChanged rebinds all rows, so the marker follows both the new list and the new
     * id.
     */
    fun setTaskList(list: List<BgImgTaskInfo>, curUsedBgId: String) {
        CFLog.d(TAG, "setTaskList ${list.size}")
        taskList = list
        curBgId = curUsedBgId
        notifyDataSetChanged()
    }

    fun getTaskList(): List<BgImgTaskInfo> {
        return taskList
    }

    fun updateCurBgId(curUsedBgId: String) {
        if (curBgId == curUsedBgId) {
            //无变化则不做任何刷新操作
            return
        }
        // Both indexes are looked up before curBgId is reassigned, since the old row is found by
        // the previous id. An id missing from the list stays -1 and is not refreshed, except an
        // empty id, which marks row 0.
        var oldIndex = if (curBgId.isEmpty() && taskList.isNotEmpty()) 0 else -1
        // Only the first row with a matching id is found, so a duplicate id later in the list is
        // not refreshed here. Example: ids [a, b, c], old id empty and new id c give oldIndex 0
        // and curIndex 2, so rows 0 and 2 rebind.
        if (taskList.any { it.bgImgId == curBgId }) {
            oldIndex = taskList.indexOfFirst { it.bgImgId == curBgId }
        }
        var curIndex = -1
        if (taskList.any { it.bgImgId == curUsedBgId }) {
            curIndex = taskList.indexOfFirst { it.bgImgId == curUsedBgId }
        }
        // Reassigned before notifying, so the rebound rows read the new id when they bind.
        curBgId = curUsedBgId
        if (oldIndex != -1) {
            notifyItemChanged(oldIndex)
        }
        if (curIndex != -1) {
            notifyItemChanged(curIndex)
        }
    }

    override fun getItemCount(): Int {
        return taskList.size
    }

    class DoubleCardViewHolder(val viewBinding: ItemSkillTaskCardIntroBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * viewType is ignored because every row uses the same card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = DoubleCardViewHolder(
            ItemSkillTaskCardIntroBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        CFLog.d(TAG, "onBindViewHolder")
        val bgImgTaskInfo = taskList[position]
        if (holder is DoubleCardViewHolder) {
            val viewBinding = holder.viewBinding
            CFLog.d(TAG, "onBindViewHolderDoubleCardViewHolder")
            //是否是当前使用的背景图
            if ((curBgId.isEmpty() && position == 0) ||
                (curBgId.compareTo(bgImgTaskInfo.bgImgId) == 0)
            ) {
                viewBinding.lvCurUsed.visibility = View.VISIBLE
            } else {
                viewBinding.lvCurUsed.visibility = View.GONE
            }
            //是否解锁
            if (bgImgTaskInfo.isUnLock) {
                viewBinding.lvUnlock.visibility = View.VISIBLE
                viewBinding.lvLocked.visibility = View.GONE
                viewBinding.tvTaskNameUnlock.text = bgImgTaskInfo.bgImgName
                val imgUrl = bgImgTaskInfo.previewImgUrl
                ImgLoader.loadRoundImg(
                    imgUrl, viewBinding.ivCard, R.drawable.skill_task_item_default,
                    R.drawable.skill_task_item_default, 16.dp.toInt()
                )
                //解锁时间
                var unLockTimeStr = TimeUtils.getDateStr(bgImgTaskInfo.unLockTime.toLong() * 1000, "yyyy-MM-dd HH:mm")
                viewBinding.tvTaskUnlockTime.text = unLockTimeStr
            } else {
                viewBinding.lvUnlock.visibility = View.GONE
                viewBinding.lvLocked.visibility = View.VISIBLE
                //锁定状态
                if (bgImgTaskInfo.bgImgName.length == 0 && bgImgTaskInfo.taskDesc.length == 0) {
                    viewBinding.lvLockTextBg.visibility = View.GONE
                } else {
                    viewBinding.lvLockTextBg.visibility = View.VISIBLE
                }
                viewBinding.tvTaskNameLock.text = bgImgTaskInfo.bgImgName
                //解锁方式 1：使用电量解锁
                if (bgImgTaskInfo.unlockInfo?.unlockMethod == 1) {
                    viewBinding.tvTaskDescLock.visibility = View.GONE
                    viewBinding.clNeedUnlock.visibility = View.VISIBLE
                    val batteryNumStr = holder.itemView.context.getString(R.string.battary_unlock_img, bgImgTaskInfo.unlockInfo?.batteryNum)
                    viewBinding.tvBtnBattaryUnlock.text = batteryNumStr
                } else {
                    viewBinding.tvTaskDescLock.visibility = View.VISIBLE
                    viewBinding.clNeedUnlock.visibility = View.GONE
                    viewBinding.tvTaskDescLock.text = bgImgTaskInfo.taskDesc
                }
                //背景图 防剧透
                ImgLoader.loadRoundBurImg(
                    bgImgTaskInfo.previewImgUrl, viewBinding.ivCard, R.drawable.skill_task_item_default,
                    R.drawable.skill_task_item_default, (16.dp.toInt())
                )
            }
            //控制高度
            val screenWidth = holder.itemView.context.resources.displayMetrics.widthPixels
            //双卡片布局的间距
            val horizontalPadding = 4.dp
            //itemCard的宽度
            val originalCardWidth = (screenWidth - 24.dp) / 2f
            val ic_width = originalCardWidth
            val heightValue = 220 + 2 * horizontalPadding
            // Height keeps the ratio (220 + 2·padding) / (160 + 2·padding). If 4.dp gives 12, that
            // is 504 / 184 × 244 ≈ 668.
            val originalCardHeight = originalCardWidth / (160 + 2 * horizontalPadding) * heightValue
            val layoutParams = holder.itemView.layoutParams
            layoutParams.width = ic_width.toInt()
            layoutParams.height = originalCardHeight.toInt()
            // Assigning the params back makes the view request a layout with the new size.
            holder.itemView.layoutParams = layoutParams
        }
    }
}
