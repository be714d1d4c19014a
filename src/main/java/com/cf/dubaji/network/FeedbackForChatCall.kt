/*
 * Forwards an already built chat feedback request to the service unchanged.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.FeedBackRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

/**
 * The caller builds the whole request body; nothing is wrapped or changed here.
 */
suspend fun feedbackForChatCall(request: FeedBackRequest): Response<BaseResponse> {
    return NetworkApi.service.feedbackForChat(request)
}
