/*
 * Carries a function id and a story id, which Gson serializes under snake_case keys as a
 * BaseRequest.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class StoryIdRequest(
    @SerializedName("function_id")
    val function_id: String,
    @SerializedName("story_id")
    val story_id: String
) : BaseRequest()
