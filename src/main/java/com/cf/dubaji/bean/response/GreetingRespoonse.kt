/*
 * Gson-parsed greeting text plus the URL of its speech audio.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The property names differ from their JSON keys.
 */
data class GreetingRespoonse(
    @SerializedName("greeting") val greetingContent: String,
    @SerializedName("greeting_speech_url") val greetingVoiceUrl: String
) : BaseResponse()
