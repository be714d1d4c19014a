/*
 * Rating request body for a function_id and question_id, with optional labels and review text.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * If callers omit labels and review, Gson still sends an empty labels array and the default
 * review.
 */
data class FeedBackRequest(
    @SerializedName("function_id")
    val function_id: String,
    @SerializedName("question_id")
    val question_id: String,
    @SerializedName("rating")
    val rating: Int,
    @SerializedName("labels")
    val labels: List<String> = emptyList(),
    @SerializedName("review")
    val review: String = "",
) : BaseRequest()
