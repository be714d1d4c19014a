/*
 * Fetches VIP grade info, passing a request from BaseRequestFactory as the service call's only
 * argument.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.VipGradeInfoResponse
import com.cf.dubaji.network.model.BaseRequest
import retrofit2.Response
import unnamed.BaseRequestFactory

suspend fun NetworkApi.getVipGradeInfo(): Response<VipGradeInfoResponse> {
    val baseRequest: BaseRequest = BaseRequestFactory.create()
    return service.getVipGradeInfo(baseRequest)
}
