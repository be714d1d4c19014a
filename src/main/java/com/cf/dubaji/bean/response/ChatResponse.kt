/*
 * Gson model for one chat answer: the answer text, question id, an optional question text and
 * model id, and the fields that drive polling.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class ChatResponse(
    @SerializedName(value = "keep_poll", alternate = ["need_poll"])
    val keepPoll: Boolean,

    @SerializedName("question_content")
    val questionContent: String?,

    @SerializedName("answer_content")
    val content: String,

    @SerializedName("question_id")
    val questionId: String,

    @SerializedName("poll_interval_ms")
    val delay: Int,

    @SerializedName("model_id")
    val modelId: Int?,

    // false: the question was refused, fail_info says why (as in DubajiQuestionResponse)
    @SerializedName("is_success")
    val isSuccess: Boolean? = null,

    @SerializedName("fail_info")
    val failInfo: Map<String, Any?>? = null
): BaseResponse()
