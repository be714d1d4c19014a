/*
 * Fetches the character creation voice page by posting a factory-built base request in a suspend
 * call.
 */
package com.cf.dubaji.network

import com.cf.dubaji.network.model.BaseRequest

import retrofit2.Response

import unnamed.CharacterSoundPageResponse
import unnamed.BaseRequestFactory

//获取角色创建语音页面
suspend fun NetworkApi.getCharacterCreationVoicePage(): Response<CharacterSoundPageResponse> {
	val body: BaseRequest = BaseRequestFactory.create(null)
	// Callers read status and body.
	return service.getCharacterCreationVoicePage(body)
}
