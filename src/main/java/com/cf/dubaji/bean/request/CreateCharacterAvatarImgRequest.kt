/*
 * Request body that asks for an avatar image for the character with the given id.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class CreateCharacterAvatarImgRequest(
    @SerializedName("character_id") val characterId: String
) : BaseRequest()
