/*
 * Asks the service for a generated character image result, sending only the character id inside an
 * avatar image request body.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.CreateCharacterAvatarImgRequest
import com.cf.dubaji.bean.response.CreatedCharacterAvatarImgResponse

import retrofit2.Response

//获取生成的角色图片
suspend fun NetworkApi.getCharacterImageGenerateResult(characterId: String): Response<CreatedCharacterAvatarImgResponse> {
	// The image creation request type also carries the id for this lookup.
	val body = CreateCharacterAvatarImgRequest(characterId)
	return service.getGenerateCharacterImageResult(body)
}
