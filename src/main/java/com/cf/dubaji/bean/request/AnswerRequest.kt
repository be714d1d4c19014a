/*
 * Request body that sends a single private id to Gson under the question_id key.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class AnswerRequest(
    @field:SerializedName("question_id")
    private val id: String
) : BaseRequest()
