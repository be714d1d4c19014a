/*
 * Carries a deduct-order reply holding order and contract ids plus an expiry string, parsed by
 * Gson.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The ali_resp key maps to a nested DeductAliResp, which parses by that class's own mapping.
 */
data class PayDeductAliResponse(
    @SerializedName("order_id")
    val orderId: String,

    @SerializedName("contract_id")
    val contractId: String,

    @SerializedName("expires")
    val expires: String,

    @SerializedName("ali_resp")
    val aliResp: DeductAliResp

) : BaseResponse()
