/*
 * Wraps a single character's info from the character_info field, alongside the fields inherited
 * from BaseResponse.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class SingleCharacterInfoResponse(

    @SerializedName("character_info")
    val characterInfo: CharacterInfo

): BaseResponse()
