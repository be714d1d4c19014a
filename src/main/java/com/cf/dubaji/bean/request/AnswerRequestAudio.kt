/*
 * Request body sending a question id, an integer answer_offset and the voice formats the caller
 * accepts.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class AnswerRequestAudio(
    @field:SerializedName("question_id")
    private val id: String,
    @field:SerializedName("answer_offset")
    private val offset: Int, // 类型为Int
    @field:SerializedName("accepted_voice_format")
    private val acceptedVoiceFormat: List<String> = listOf("wav", "mp3"),
) : BaseRequest()
