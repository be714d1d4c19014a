package com.cf.dubaji.network.model

import com.google.gson.annotations.SerializedName

// 返回数据为resp_common
data class ResponseCommon(
    @SerializedName("ret") val ret: Int = 0,
    @SerializedName("msg") val msg: String = "",
    @SerializedName("request_id") val requestId: String? = null
)
