/*
 * Deletes a story by sending both the function id and the story id, in that order, in one request
 * body.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.StoryIdRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

/** 网络请求：删除故事 */
suspend fun deleteStoryCall(
    functionId: String,
    storyId: String
): Response<BaseResponse> {
    return NetworkApi.service.deleteStory(
        StoryIdRequest(
            functionId,
            storyId
        )
    )
}
