/*
 * Buys a prop, identified by its category and id, in one request.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.BuyPropRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

suspend fun NetworkApi.buyProp(
    propCategory: String,
    propId: String
): Response<BaseResponse> {
    // Category comes first and id second, matching the constructor order.
    val baseRequest = BuyPropRequest(propCategory, propId)
    return NetworkApi.service.buyProp(baseRequest)
}
