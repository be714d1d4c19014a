/*
 * Request body pairing a character id with a description, sent under the annotated snake_case JSON
 * keys.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class GenerateCharacterProfileRequest(
    @SerializedName("character_id")
    val characterId: String,
    @SerializedName("desc")
    val desc: String,
) : BaseRequest()
