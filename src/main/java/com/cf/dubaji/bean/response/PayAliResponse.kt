/*
 * Carries the reply to a PayAliResponse order request, parsed by Gson with BaseResponse members
 * inherited alongside.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Unlike OrderData, fee arrives here as an Int, while expires stays a String.
 */
data class PayAliResponse(

    @SerializedName("order_id")
    val orderId: String,

    @SerializedName("fee")
    val fee: Int,

    @SerializedName("fee_type")
    val feeType: String,

    @SerializedName("expires")
    val expires: String,

    @SerializedName("pay_url")
    val payUrl: String

) : BaseResponse()
