/*
 * Holds one story entry that Gson builds from a JSON response. Each property is bound to its
 * snake_case key through SerializedName, so renaming a Kotlin property keeps the mapping, but
 * changing a key string does not.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * The unlock state arrives as a Boolean, while the unlock time stays a raw String; the assistant
 * details nest as an AssistantInfo object parsed from the same payload.
 */
data class NoneAiRewardStoryInfo(

    @SerializedName("is_unlock")
    val isUnLock: Boolean,
    // story id
    @SerializedName("story_id")
    val storyId: String,
    // story name
    @SerializedName("story_name")
    val storyName: String,
    // 剧本要求
    @SerializedName("story_require")
    val storyRequire: String,
    // story 描述
    @SerializedName("story_desc")
    val storyDesc: String,
    // preview img url

    @SerializedName("preview_img_url")
    val previewImgUrl: String,

    // assistant info
    @SerializedName("assistant")
    val assistantInfo: AssistantInfo,

    //解锁时间
    @SerializedName("unlock_time")
    val unLockTime:String,
)
