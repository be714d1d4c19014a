/*
 * Carries a character's ID and base64-encoded image, which Gson writes under the keys character_id
 * and image_base64.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class SaveCharacterAvatarRequest(
    @SerializedName("character_id")
    val characterId: String,
    @SerializedName("image_base64")
    val imageBase64: String
) : BaseRequest()
