/*
 * Pairs a function ID with a story ID, sent as function_id and story_id.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class StoryGeneratingRequest(
    @SerializedName("function_id")
    val function_id:String,
    @SerializedName("story_id")
    val story_id:String
):BaseRequest()
