package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 客服二维码
 */
data class CustomServiceResponse(
    @SerializedName("qrcode_url")
    val qrcodeUrl: String
) : BaseResponse()
