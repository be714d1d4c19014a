package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 任务详情
 *
 * @property isUnLock 是否解锁
 * @property storyId 故事ID
 * @property storyName 任务名称
 * @property storyRequire 任务要求
 * @property storyDesc 任务描述
 * @property previewImgUrl 任务卡预览图
 * @property assistantInfo 助手信息
 * @property unLockTime 解锁时间
 * @property isAiGenrated 是否是AI生成
 * @property isPreviousRelated 是否是上一篇关联任务
 * @property aiStoryTargetStatus AI任务目标完成状态
 * @property storyTarget AI任务目标
 * @property unlockInfo 解锁信息
 */
data class StoryTaskInfo(
    @SerializedName("is_unlock") val isUnLock: Boolean,
    @SerializedName("story_id") val storyId: String,
    @SerializedName("story_name") override val storyName: String,
    @SerializedName("story_require") val storyRequire: String,
    @SerializedName("story_desc") override val storyDesc: String,
    @SerializedName("preview_img_url") val previewImgUrl: String,
    @SerializedName("assistant") val assistantInfo: AssistantInfo,
    @SerializedName("unlock_time") val unLockTime: String,
    @SerializedName("is_generated") val isAiGenrated: Boolean? = false,
    @SerializedName("is_previous_related") var isPreviousRelated: Boolean? = false,
    @SerializedName("story_target_status") val aiStoryTargetStatus: Int? = 0,
    @SerializedName("story_target") val storyTarget: String? = "",
    @SerializedName("unlock_info") val unlockInfo: UnlockInfo? = null
) : StoryBaseTaskInfo()
