/*
 * Gson maps the response that returns the URL of a character's sound configuration audio clip.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class CharacterSoundCfgAudioResponse(
    @SerializedName("voice_url")
    val voiceUrl: String
) : BaseResponse()
