/*
 * Wraps a question id and an answer offset into an AnswerRequestAudio and sends it through
 * playDh2dVoice, returning the raw Retrofit response.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.AnswerRequestAudio
import com.cf.dubaji.bean.response.DubajiAnswerPlayVoiceResponse
import retrofit2.Response

suspend fun requestAnswerAudio(questionId: String, answerOffset: Int): Response<DubajiAnswerPlayVoiceResponse> {
    val request = AnswerRequestAudio(id = questionId, offset = answerOffset)
    return NetworkApi.service.playDh2dVoice(request)
}
