/*
 * Wraps a character id in a request body and posts it to fetch that created character's info.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.CreatedCharacterInfoRequest
import com.cf.dubaji.bean.response.SingleCharacterInfoResponse

import retrofit2.Response

// 获取创建好的角色信息
suspend fun NetworkApi.getCreatedCharacterInfo(characterId: String): Response<SingleCharacterInfoResponse> {
	val body = CreatedCharacterInfoRequest(characterId)
	// The Response is returned unchanged.
	return service.getCreatedCharacterInfo(body)
}
