/*
 * Collects a skill item by wrapping its function id in a CollectRequest.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.CollectRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

suspend fun NetworkApi.addSkillItemCollect(functionId: String):Response<BaseResponse> {
    val collectRequest = CollectRequest(functionId)
    // The Retrofit Response is returned as is, so callers must check its status and body
    // themselves.
    return NetworkApi.service.addSkillItemCollection(collectRequest)
}
