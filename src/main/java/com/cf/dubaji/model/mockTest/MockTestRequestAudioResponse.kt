/*
 * Gson body of the voice synthesis reply, carrying the URL of the spoken audio.
 */
package com.cf.dubaji.model.mockTest

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class MockTestRequestAudioResponse(
    @SerializedName("voice_url")
    val voiceUrl: String
) : BaseResponse()
