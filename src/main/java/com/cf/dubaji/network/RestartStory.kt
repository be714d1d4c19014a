/*
 * Sends a restart request for one story and returns the raw Retrofit response.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.StoryIdRequest
import com.cf.dubaji.bean.response.RestartStoryResponse
import retrofit2.Response

suspend fun restartStory(functionId: String, storyId: String): Response<RestartStoryResponse> {
    // These arguments are passed by position, so their order must match the StoryIdRequest
    // constructor.
    val request = StoryIdRequest(
        functionId,
        storyId,
    )
    return NetworkApi.service.restartStory(request)
}
