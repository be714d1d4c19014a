package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 查询订单信息
 */
data class QueryOrderResponse(
        @SerializedName("order") val order: OrderData,
    ) : BaseResponse()
