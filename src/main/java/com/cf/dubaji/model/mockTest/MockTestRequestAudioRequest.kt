package com.cf.dubaji.model.mockTest

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * Text to be spoken in a character's voice (/chat_character/synthesize_voice).
 */
data class MockTestRequestAudioRequest(
    @SerializedName("function_id")
    val functionId: String,
    @SerializedName("content")
    val content: String
) : BaseRequest()
