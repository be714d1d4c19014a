/*
 * Gson model with a single InputComponent read from the desc_input key, extending BaseResponse.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.bean.InputComponent
import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class CreatedFirstPageResponse(
    @SerializedName("desc_input")
    val descInput: InputComponent
) : BaseResponse()
