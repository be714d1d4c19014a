/*
 * Request body for the first creation page: character id, integer gender code, description and
 * visibility. The Kotlin property isPublic is sent under the key is_visible.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class CreatorCharacterFirstPageCommitRequest(
    @SerializedName("character_id") val characterId: String,
    @SerializedName("gender") val gender: Int,
    @SerializedName("desc") val desc: String,
    @SerializedName("is_visible") val isPublic: Boolean
) : BaseRequest()
