package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 微信付款码
 */
data class PayWechatResponse
    (
        @SerializedName("order_id") val orderId: String,
        @SerializedName("fee") val fee: Int,
        @SerializedName("fee_type") val feeType: String,
        @SerializedName("expires") val expires: String,
        @SerializedName("wx_resp") val wxResp: WXResp
    ) : BaseResponse()
