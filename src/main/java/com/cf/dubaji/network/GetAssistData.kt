/*
 * Loads assistant data for a single skill function id and returns the service response as is.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.SkillFunctionIdRequest
import com.cf.dubaji.bean.response.AssistantResponse
import retrofit2.Response

suspend fun getAssistData(
    functionId: String
): Response<AssistantResponse> {
    val request = SkillFunctionIdRequest(
        function_id = functionId
    )
    return NetworkApi.service.getAssistData(request)
}
