package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * Request body holding a category id, a page size, an optional cursor and the function ids to
 * exclude.
 */
data class CategoryAssistantSegmentRequest(
    @SerializedName("category_id")
    val categoryId: String,
    @SerializedName("size")
    val size: Int,
    @SerializedName("cursor")
    val cursor: String?,
    @SerializedName("excluded_function_ids")
    val excludedFunctionIds: List<String>

) : BaseRequest()
