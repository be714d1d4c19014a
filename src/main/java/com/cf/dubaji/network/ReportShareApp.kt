/*
 * Reports an app share with a default BaseRequest; as a suspend function it must be called from a
 * coroutine.
 */
package com.cf.dubaji.network

import com.cf.dubaji.network.model.BaseRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

suspend fun reportShareApp(): Response<BaseResponse> =
    NetworkApi.service.reportShareApp(BaseRequest())
