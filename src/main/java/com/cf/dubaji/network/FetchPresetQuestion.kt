/*
 * Fetches preset questions with a base request that carries only Unit; network failures propagate
 * out of this suspend call.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.PresetQuestionResponse
import retrofit2.Response
import unnamed.BaseRequestFactory

suspend fun fetchPresetQuestion(): Response<PresetQuestionResponse> {
    val request = BaseRequestFactory.createBaseRequest(Unit)
    return NetworkApi.service.getPresetQuestion(request)
}
