package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 预设问答
 */
data class PresetQuestionResponse
    (
        @SerializedName("qa") val qa: List<PresetQuestionAnswer>?,
    ) : BaseResponse()
