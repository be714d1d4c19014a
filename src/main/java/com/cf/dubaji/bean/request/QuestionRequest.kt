/*
 * Request body carrying a question for a function as text, base64-encoded speech or both; both are
 * nullable, and the voice format defaults to wav.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class QuestionRequest(
    @SerializedName("function_id")
    private val id: String,
    @SerializedName("question_content")
    private val content: String?,
    @SerializedName("question_speech_base64")
    private val contentBase64: String?,
    @SerializedName("voice_format")
    private val format:String = "wav",
) : BaseRequest()
