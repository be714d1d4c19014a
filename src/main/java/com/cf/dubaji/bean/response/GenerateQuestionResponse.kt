/*
 * Gson-parsed response holding question strings.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * hasMore is read directly from has_more, and nothing here computes it.
 */
data class GenerateQuestionResponse(
    @SerializedName("question_list") val questionList: List<String>,
    @SerializedName("has_more") val hasMore: Boolean
) : BaseResponse()
