/*
 * Pairs a story target's text with an Int status whose codes 1 to 3 match the AiStoryTargetStatus
 * values.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

data class AiStoryTargetInfo(
    @SerializedName("story_target_status")
    val storyTargetStatus: Int, // 故事目标： 1-未生成；2-已生成；3-已完成
    @SerializedName("story_target")
    val storyTarget: String ,// 故事目标内容
)
