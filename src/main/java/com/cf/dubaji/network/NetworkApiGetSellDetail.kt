/*
 * Asks the service for character unlock page data, passing the function id positionally as the
 * request's only argument.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.PropIdRequest
import com.cf.dubaji.bean.response.UnlockCharacterPageResponse
import retrofit2.Response

/**
 * 获取角色解锁信息
 */
suspend fun NetworkApi.getSellDetail(functionId: String): Response<UnlockCharacterPageResponse> {
    val mPropIdRequest = PropIdRequest(functionId)
    return service.getSellDetail(mPropIdRequest)
}
