/*
 * Fetches the partner's linked id for the current user, passing a request from BaseRequestFactory
 * as the only argument.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.SrcUidInfoResponse
import com.cf.dubaji.network.model.BaseRequest
import retrofit2.Response
import unnamed.BaseRequestFactory

/**
 * 获取合作方关联id
 */
suspend fun NetworkApi.getUserSrcUidAfterBind(): Response<SrcUidInfoResponse> {
    val baseRequest: BaseRequest = BaseRequestFactory.create()
    return service.getSrcUid(baseRequest)
}
