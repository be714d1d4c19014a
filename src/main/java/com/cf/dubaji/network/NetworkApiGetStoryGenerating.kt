/*
 * Makes one polling call for AI-written lines, sending the function id and story id in one
 * request.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.StoryGeneratingRequest
import com.cf.dubaji.bean.response.AiStoryGeneratingRespoonse
import retrofit2.Response

/**
 * AI写台词轮询结果
 */
suspend fun NetworkApi.getStoryGenerating(
    functionId: String,
    storyId: String,
): Response<AiStoryGeneratingRespoonse> {
    // Named arguments map the camelCase parameters onto the request's snake_case fields.
    val storyGeneratingRequest = StoryGeneratingRequest(function_id = functionId, story_id = storyId)
    return service.getStoryGenerating(storyGeneratingRequest)
}
