/*
 * Fetches membership info by passing a request built by BaseRequestFactory to the service and
 * returning its response.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.VipInfoResponse
import com.cf.dubaji.network.model.BaseRequest
import retrofit2.Response
import unnamed.BaseRequestFactory

/**
 * 获取会员信息
 */
suspend fun NetworkApi.getVipInfo(): Response<VipInfoResponse> {
    val baseRequest: BaseRequest = BaseRequestFactory.create()
    return service.getVipInfo(baseRequest)
}
