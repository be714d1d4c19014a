/*
 * Holds the decoded result of submitting a question: the question ID, an isSuccess flag, and
 * failInfo as a free-form map that explains a failure.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class DubajiQuestionResponse (
    // 问题ID
    @SerializedName("question_id")
    val questionId: String,
    // 是否成功，失败查看fail_info
    @SerializedName("is_success")
    val isSuccess: Boolean,
    // 失败信息
    @SerializedName("fail_info")
    val failInfo: Map<String, Any>
): BaseResponse()
