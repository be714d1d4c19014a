/*
 * Posts a question for a function and returns the chat reply as a ChatResponse.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.QuestionRequest
import com.cf.dubaji.bean.response.ChatResponse
import retrofit2.Response

suspend fun NetworkApi.askQuestion(
    functionId: String,
    question: String?,
    questionBase64: String?,
): Response<ChatResponse> {
    // Both question forms are nullable and forwarded unchanged; nothing here requires either one
    // to be set.
    val questionRequest = QuestionRequest(functionId,question,questionBase64)
    return NetworkApi.service.askQuestion(questionRequest)
}
