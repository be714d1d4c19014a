/*
 * Wraps a single assistant object returned under the "assistant" key as a BaseResponse.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class AssistantResponse(
    @SerializedName("assistant")
    val assistantData: AssistantInfo
) : BaseResponse()
