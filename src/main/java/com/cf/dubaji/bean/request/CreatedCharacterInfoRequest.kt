/*
 * Request body carrying only the id of the created character whose info is requested.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class CreatedCharacterInfoRequest(
    @SerializedName("character_id") val characterId: String
) : BaseRequest()
