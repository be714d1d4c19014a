/*
 * Sends a parameterless base request for the example list; HTTP errors arrive inside the Response,
 * not as exceptions.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.ChatExampleList
import retrofit2.Response
import unnamed.BaseRequestFactory

suspend fun fetchEvaExampleList(): Response<ChatExampleList> {
    val request = BaseRequestFactory.createBaseRequest(Unit)
    return NetworkApi.service.getEvaExampleList(request)
}
