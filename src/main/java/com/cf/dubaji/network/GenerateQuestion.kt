/*
 * Builds a question-generation request from a function id, batch number and size, and returns the
 * raw service response unchecked.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.GenerateQuestionRequest
import com.cf.dubaji.bean.response.GenerateQuestionResponse
import retrofit2.Response

suspend fun generateQuestion(
    functionId: String,
    batch: Int,
    size: Int,
): Response<GenerateQuestionResponse> {
    // The size argument fills the request's batchSize field.
    val request = GenerateQuestionRequest(
        functionId = functionId,
        batch = batch,
        batchSize = size
    )
    return NetworkApi.service.generateQuestion(request)
}
