/*
 * Backs a RecyclerView list of story tasks, giving the row whose storyId matches selectStoryId a
 * taller height and a highlighted background. In AI mode it inserts a "generating" placeholder
 * (StoryGenerateTaskInfo) right after the selected story when that story's target status is not
 * COMPLETE. Changing selectStoryId, calling submitList and calling switchAiMode(true) all lead to
 * switchStoryBranch, which adds the placeholder. switchAiMode(false) removes the first placeholder
 * it finds. The adapter edits dataSource in place and sends the matching notify calls itself, and
 * it forwards row and more-icon clicks to the two listeners.
 */
package com.cf.dubaji.module.storytask.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.AiStoryTargetStatus
import com.cf.dubaji.bean.response.StoryBaseTaskInfo
import com.cf.dubaji.bean.response.StoryGenerateTaskInfo
import com.cf.dubaji.bean.response.StoryTaskInfo
import com.cf.dubaji.databinding.ItemAiStoryListBinding

import kotlin.properties.Delegates

/**
 * Description：AI奇遇AI剧情列表适配器
 */
class AIEncounterAiStoryAdapter : RecyclerView.Adapter<AiStoryItemViewHolder>() {

    /**
     * Gates placeholder insertion and picks the dark selected background; switchAiMode sets it and
     * also rebinds rows and adds or removes the placeholder.
     */
    var aiMode = false
    var dataSource: MutableList<StoryBaseTaskInfo> = mutableListOf()

    /**
     * The observer runs after the new value is stored, so switchStoryBranch sees the new id;
     * setting the same id again does nothing.
     */
    var selectStoryId: String by Delegates.observable("") { _, oldVal, newVal ->
        if (oldVal != newVal) {
            switchStoryBranch()
        }
    }

    /**
     * Built into the placeholder's subtitle when the placeholder is created, so a later change
     * does not update a placeholder already in the list.
     */
    var roleName: String = "美优"

    /**
     * Walks forward from the selected row over related children and placeholders, returning the
     * last index reached. Example: [A selected, B related, Gen, C unrelated] gives 2. Returns -1
     * when the selected story is not in the list.
     */
    private fun findSelectedBranchLastIndex(): Int {
        var index = dataSource.indexOfFirst { it is StoryTaskInfo && it.storyId == selectStoryId }
        if (index == -1) {
            return index
        }
        // 从选中的剧情 Pos 开始，向后一直找到
        // 该条剧情想上对齐到最后一条（也就是找到第一个既不是选中剧情生成的子剧情，也不是生成中的文案项）
        // 获取指定位置的元素
        for (i in (index + 1) until dataSource.size) {
            val element = dataSource[i]
            // A null isPreviousRelated counts as unrelated and ends the branch.
            if (element is StoryTaskInfo && element.isPreviousRelated == true) {
                index = i
                continue
            }
            if (element is StoryGenerateTaskInfo) {
                index = i
                continue
            }
            break
        }
        return index
    }

    internal fun switchStoryBranch() {
        if (!aiMode) {
            return
        }
        val selectedPos = getCurrentSelectedPosition()

        if (selectedPos != -1) {
            // 找到当前选中剧情的最后一个子剧情，如果还存在生成中条目则不用处理了
            val selectedBranchLastPos = findSelectedBranchLastIndex()
            if (selectedBranchLastPos == -1) {
                // 剧情已不存在，直接跳出
                return
            }
            val nextPosStoryInfo = dataSource.getOrNull(selectedBranchLastPos)
            // If the branch already ends in a placeholder, no second one is added.
            if (nextPosStoryInfo is StoryGenerateTaskInfo) {
                // 已经存在一个剧情生成中条目，直接跳出
                return
            }

            val status = (dataSource[selectedPos] as? StoryTaskInfo)?.aiStoryTargetStatus
            // A missing status counts as incomplete, so the placeholder is still added.
            val isCompleteStatus = status != null && status == AiStoryTargetStatus.COMPLETE.value
            // 选中剧情的目标未完成时，添加一个剧情生成中条目
            if (!isCompleteStatus) {
                // The placeholder goes directly after the selected row, ahead of its related
                // children.
                dataSource.add(
                    selectedPos + 1,
                    StoryGenerateTaskInfo(
                        "AI剧情生成中...",
                        "和${roleName}聊天互动，即将产生个人专属剧情"
                    )
                )
                notifyItemInserted(selectedPos + 1)
                // Rows from the insertion point onward are rebound because each binding also
                // receives the previous item.
                notifyItemRangeChanged(selectedPos + 1, dataSource.size)
            }
        }
    }

    fun getCurrentSelectedPosition(): Int {
        // Matches only StoryTaskInfo rows and returns the first hit, or -1.
        return dataSource.indexOfFirst { it is StoryTaskInfo && it.storyId == selectStoryId }
    }

    fun getStoryPosition(storyId: String): Int {
        return dataSource.indexOfFirst { it is StoryTaskInfo && it.storyId == storyId }
    }

    fun removeItem(taskInfo: StoryBaseTaskInfo) {
        val index = dataSource.indexOf(taskInfo)
        val connectedItem = dataSource.getOrNull(index + 1)
        (connectedItem as? StoryTaskInfo)?.apply {
            // The following row stops being marked as related, since the row it continued is being
            // removed.
            isPreviousRelated = false
        }
        dataSource.remove(taskInfo)
        notifyItemRemoved(index)
        // Rebinds from the removed index onward because each row's binding depends on the item
        // before it.
        notifyItemRangeChanged(index, dataSource.size)
    }

    fun submitList(newList: List<StoryBaseTaskInfo>) {
        dataSource.clear()
        dataSource.addAll(newList)
        // Any placeholder insertion happens before the full refresh, so notifyDataSetChanged
        // covers it.
        switchStoryBranch()
        notifyDataSetChanged()
    }

    fun switchAiMode(mode: Boolean) {
        aiMode = mode
        // Rebinding every row first switches the selected background between its dark and normal
        // drawables.
        notifyItemRangeChanged(0, dataSource.size)
        if (!mode) {
            // 找到生成中的条目
            val index = dataSource.indexOfFirst { it is StoryGenerateTaskInfo }
            if (index == -1) {
                return
            }
            // 移除条目
            dataSource.removeAt(index)
            notifyItemRemoved(index)
            notifyItemRangeChanged(index, dataSource.size)
        } else {
            // 切换到AI模式时，判断是否需要新增剧情生成中对象
            switchStoryBranch()
        }
    }

    var onItemClickListener: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onClick(storyTaskInfo: StoryBaseTaskInfo)
    }

    var onMenuItemClickListener: OnMenuItemClickListener? = null

    fun interface OnMenuItemClickListener {
        fun onClick(view: View, storyTaskInfo: StoryBaseTaskInfo)
    }

    override fun onBindViewHolder(holder: AiStoryItemViewHolder, position: Int) {
        val taskInfo = dataSource[position]
        if (taskInfo is StoryTaskInfo) {
            if (taskInfo.storyId == selectStoryId) {
                val layoutParams = holder.viewBinding.clStoryListItem.layoutParams
                // The layout params are reassigned only when the height differs, avoiding a new
                // layout request on every bind.
                if (layoutParams.height != SELECTED_HEIGHT) {
                    layoutParams.height = SELECTED_HEIGHT
                    holder.viewBinding.clStoryListItem.layoutParams = layoutParams
                }
                holder.viewBinding.clStoryListItem.setBackgroundResource(
                    if (aiMode) R.drawable.story_list_item_dark_selected else R.drawable.story_list_item_selected
                )
            } else {
                val layoutParams = holder.viewBinding.clStoryListItem.layoutParams
                if (layoutParams.height != UNSELECTED_HEIGHT) {
                    layoutParams.height = UNSELECTED_HEIGHT
                    holder.viewBinding.clStoryListItem.layoutParams = layoutParams
                }
                holder.viewBinding.clStoryListItem.background = null
            }
        } else {
            // Placeholder rows never get the selected background.
            holder.viewBinding.clStoryListItem.background = null
        }
        holder.bindData(
            aiMode,
            taskInfo,
            position,
            dataSource.getOrNull(position - 1),
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AiStoryItemViewHolder {
        return AiStoryItemViewHolder(
            ItemAiStoryListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ).apply {
            viewBinding.ivMoreOperator.setOnClickListener {
                // These listeners are set once per holder and read itemData when clicked, so they
                // report the item last bound; the `!!` relies on bindData having set it.
                onMenuItemClickListener?.onClick(viewBinding.ivMoreOperator, itemData!!)
            }
            itemView.setOnClickListener {
                onItemClickListener?.onClick(itemData!!)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    companion object {
        /**
         * Converted from dp to pixels once, when the companion object is first used.
         */
        private val SELECTED_HEIGHT = 132.dp.toInt()
        private val UNSELECTED_HEIGHT = 116.dp.toInt()
    }
}
