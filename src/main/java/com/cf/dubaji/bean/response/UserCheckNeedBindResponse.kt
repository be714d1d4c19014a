/*
 * Gson-mapped reply adding the should_bind flag to the fields inherited from BaseResponse.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class UserCheckNeedBindResponse(
        @SerializedName("should_bind") val shouldBind: Boolean,
) : BaseResponse()
