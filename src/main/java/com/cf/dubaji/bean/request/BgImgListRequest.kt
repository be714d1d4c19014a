/*
 * Request body carrying one function_id for Gson serialization.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class BgImgListRequest(
    @SerializedName("function_id")
    val function_id: String,
) : BaseRequest()
