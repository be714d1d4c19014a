/*
 * Pairs a character ID with an image ID under the JSON keys character_id and image_id.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class SaveCharacterImageIdRequest(
    @SerializedName("character_id")
    val characterId: String,
    @SerializedName("image_id")
    val imageId: String
) : BaseRequest()
