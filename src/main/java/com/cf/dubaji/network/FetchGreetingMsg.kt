/*
 * Requests the greeting message with a Unit-payload base request and hands the raw Response
 * straight back to the caller.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.GreetingRespoonse
import retrofit2.Response
import unnamed.BaseRequestFactory

suspend fun fetchGreetingMsg(): Response<GreetingRespoonse> {
    val request = BaseRequestFactory.createBaseRequest(Unit)
    return NetworkApi.service.getGreetingMessage(request)
}
