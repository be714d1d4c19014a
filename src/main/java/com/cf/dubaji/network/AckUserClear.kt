/*
 * Sends an acknowledgement that the user was cleared, using a default request built by
 * BaseRequestFactory.
 */
package com.cf.dubaji.network

import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response
import unnamed.BaseRequestFactory

suspend fun NetworkApi.ackUserClear(): Response<BaseResponse> {
    val baseRequest = BaseRequestFactory.buildRequest()
    return NetworkApi.service.ackUserClear(baseRequest)
}
