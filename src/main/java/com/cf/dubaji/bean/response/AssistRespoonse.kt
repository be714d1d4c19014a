/*
 * Response holding one assistant, read as SkillData from the "assistant" key.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class AssistRespoonse(
    @SerializedName("assistant")
    val assistantData : SkillData
): BaseResponse()
