/*
 * Asks the service to clear the user's account data, passing only a request built by
 * BaseRequestFactory.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.UserClearRespoonse
import com.cf.dubaji.network.model.BaseRequest
import retrofit2.Response
import unnamed.BaseRequestFactory

/**
 * 清空用户账号相关信息
 */
suspend fun NetworkApi.getUserClear(): Response<UserClearRespoonse> {
    val baseRequest: BaseRequest = BaseRequestFactory.create()
    return service.getUserClear(baseRequest)
}
