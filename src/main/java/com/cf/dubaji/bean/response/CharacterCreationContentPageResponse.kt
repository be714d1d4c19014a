/*
 * Gson maps a character creation page's response, which holds the page's input components
 * alongside the fields inherited from BaseResponse.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.bean.InputComponent
import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class CharacterCreationContentPageResponse(
    @SerializedName("inputs")
    val inputs: List<InputComponent>
) : BaseResponse()
