/*
 * Gson maps a JSON reply holding Base64-encoded speech, its format, duration and offset, and a
 * has_next flag onto this BaseResponse subclass.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The duration is declared as a String, so it must be parsed before any arithmetic.
 */
data class DubajiAnswerPlayVoiceResponse(
    @SerializedName("answer_offset")
    val answerOffset:Int,
    @SerializedName("answer_speech_base64")
    val answerSpeechBase64:String,
    @SerializedName("answer_speech_duration_ms")
    val answerSpeechDurationMS:String,
    @SerializedName("answer_speech_format")
    val answerSpeechFormat:String,
    @SerializedName("has_next")
    val hasNext:Boolean
) : BaseResponse()
