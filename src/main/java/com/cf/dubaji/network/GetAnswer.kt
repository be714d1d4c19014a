/*
 * Asks the service for the answer to one question by wrapping its id in an answer request.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.AnswerRequest
import com.cf.dubaji.bean.response.ChatResponse
import retrofit2.Response

suspend fun getAnswer(
    questionId: String
): Response<ChatResponse> {
    val request = AnswerRequest(
        id = questionId
    )
    return NetworkApi.service.getAnswer(request)
}
