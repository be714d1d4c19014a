/*
 * Clears a character's memory by posting the function id, wrapped in FunctionIdRequest, to the
 * shared service.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.FunctionIdRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

/**
 * 清除记忆
 * */
internal suspend fun cleanMemory(functionId: String): Response<BaseResponse> {
    val request = FunctionIdRequest(functionId)
    return NetworkApi.service.cleanMemory(request)
}
