/*
 * Sends a character's visibility flag, which Gson writes as the JSON boolean is_visible beside
 * character_id.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class SaveCharacterVisibleRequest(
    @SerializedName("character_id")
    val characterId: String,
    @SerializedName("is_visible")
    val isVisible: Boolean
) : BaseRequest()
