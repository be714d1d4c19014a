/*
 * Sets a character's voice, and Gson nests the Voice object's own fields under the voice key.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName
import unnamed.Voice

data class SoundCfgRequest(
    @SerializedName("character_id")
    val characterId: String,
    @SerializedName("voice")
    val voice: Voice
) : BaseRequest()
