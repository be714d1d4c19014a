package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 预设问答
 */
data class PresetQuestionAnswer
    (
    @SerializedName("question") val question: String,
    @SerializedName("answer") val answer: String,
    @SerializedName("answer_speech_duration_ms") val answerSpeechDurationMS: String?,
    @SerializedName("answer_speech_base64") var answerSpeechBase64: String?,
    @SerializedName("answer_speech_url") val answerSpeechUrl: String?,
)
