/*
 * Posts a function id inside a background image list request to fetch the task list.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.BgImgListRequest
import com.cf.dubaji.bean.response.CharacterBgImgListResponse

import retrofit2.Response

// 算力任务列表
suspend fun NetworkApi.getCharacterTaskList(functionId: String): Response<CharacterBgImgListResponse> {
	// The id is the only value given to the body.
	val body = BgImgListRequest(functionId)
	return service.getCharacterTaskList(body)
}
