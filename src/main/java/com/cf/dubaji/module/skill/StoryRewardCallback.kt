/*
 * On a successful story reward, clears the story task's unread reward count for the current
 * assistant, both in memory and in SkillCharacterStatusStorage. It then refreshes the red dot and
 * hands the story to the view model.
 */
package com.cf.dubaji.module.skill

import com.cf.dubaji.bean.response.StoryTaskInfo
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage

/**
 * Sam class implementing Function1<Boolean,Unit>.
 * Action for story reward callback.
 */
class StoryRewardCallback(
    private val fragment: AISkillChatFragment,
    private val storyInfo: StoryTaskInfo
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            val taskType = SkillCharacterStatusStorage.TaskType.TASK_STORY.id
            fragment.mRewardUnReadCnt[taskType] = 0
            // The count stored here is read back from the map entry just set to 0, and
            // assistantInfo must be non-null.
            SkillCharacterStatusStorage.setCharacterUnReadTaskReward(
                fragment.assistantInfo!!.functionId,
                fragment.mRewardUnReadCnt[taskType] ?: 0,
                taskType
            )
            fragment.updateRedDot()
            fragment.viewModel.changeStoryToRemote(fragment.assistantInfo!!.functionId, storyInfo)
        }
    }
}
