/*
 * Request body carrying a scene id, title and argument; the estimated word count is nullable, so
 * callers may leave it unset.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class GenerateSceneDocRequest(
    @SerializedName("scene_id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("argument")
    val argument: String,
    @SerializedName("estimate_word_count")
    val estimateWordCount: Int?,
) : BaseRequest()
