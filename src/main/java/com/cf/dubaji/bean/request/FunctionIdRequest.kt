/*
 * Gson reads fields reflectively, so the private functionId is still sent as function_id.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class FunctionIdRequest(
    @SerializedName("function_id")
    private val functionId: String
) : BaseRequest()
