/*
 * Gson model carrying a character id and a role id, with optional PreCreatedCharacterFailInfo that
 * is null when fail_info is absent.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class CreatedCharacterIdResponse(
    @SerializedName("character_id")
    val characterId: String,

    @SerializedName("role_id")
    val roleId: String,

    @SerializedName("fail_info")
    val failInfo: PreCreatedCharacterFailInfo?
) : BaseResponse()
