package com.cf.dubaji.network

import com.cf.dubaji.bean.request.StoryIdRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

/**
 * 切换角色剧情模式的剧情
 * @param functionId [String] ：角色id
 * @param storyId [String] ：剧情id
 * @return [Response] ：网络请求结果封装
 * */
internal suspend fun changeCharacterStory(
    functionId: String,
    storyId: String
): Response<BaseResponse> {
    // Named arguments keep functionId and storyId from being swapped, since both are plain
    // Strings.
    val request = StoryIdRequest(function_id = functionId, story_id = storyId)
    return NetworkApi.service.changeCharacterStory(request)
}
