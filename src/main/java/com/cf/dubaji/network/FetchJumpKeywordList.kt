/*
 * Fetches the jump keyword list through a base request carrying only Unit, returning the unchecked
 * Retrofit Response.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.JumpKeywordRespoonse
import retrofit2.Response
import unnamed.BaseRequestFactory

suspend fun fetchJumpKeywordList(): Response<JumpKeywordRespoonse> {
    val request = BaseRequestFactory.createBaseRequest(Unit)
    return NetworkApi.service.getJumpKeywordList(request)
}
