/*
 * Request body for a question as text or base64 speech, that also lists the accepted reply voice
 * formats and has flags to turn off the answer's emotion and speech.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * By default it sends wav input, accepts wav or mp3 replies, and leaves emotion and speech on.
 */
data class QuestionRequestAudio(
    @SerializedName("function_id")
    private val functionId: String?,
    @SerializedName("question_content")
    private val content: String?,
    @SerializedName("question_speech_base64")
    private val contentBase64: String?,
    @SerializedName("voice_format")
    private val format: String = "wav",
    @SerializedName("accepted_voice_format")
    private val acceptedVoiceFormat: List<String> = listOf("wav", "mp3"),
    @SerializedName("disable_answer_emotion")
    private val disableEmotion: Boolean = false,
    @SerializedName("disable_answer_speech")
    private val disableSpeech: Boolean = false,
) : BaseRequest()
