package com.cf.dubaji.network.loguploader

import com.google.gson.annotations.SerializedName

/**
 * Status block of a server response; any ret other than 0 is failure.
 */
data class RespCommon(
    @SerializedName("msg")
    val msg: String,
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("ret")
    val ret: Int
)
