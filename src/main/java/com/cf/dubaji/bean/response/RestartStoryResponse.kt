package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 重开故事
 */
data class RestartStoryResponse
    (
        @SerializedName("new_story_id") val newStoryId: String,
    ) : BaseResponse()
