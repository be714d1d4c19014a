/*
 * Gson-mapped reply adding one integer, read from the rl key, to BaseResponse.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class UserClearRespoonse(
        @SerializedName("rl") val rl: Int,
)
    : BaseResponse()
