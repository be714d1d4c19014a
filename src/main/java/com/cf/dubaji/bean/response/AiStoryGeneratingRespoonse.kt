/*
 * Holds a story-generation status reply: the remaining time, the poll interval in milliseconds,
 * and the story task.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class AiStoryGeneratingRespoonse(
    @SerializedName("remaining_ms")
    val remainingMs: Int,
    @SerializedName("poll_interval_ms")
    val pollIntervalMs: Int,
    @SerializedName("story_task")
    val storyTaskInfo: StoryTaskInfo
) : BaseResponse()
