/*
 * Fetches the character creation content page by posting a factory-built base request through the
 * service in a suspend call.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.CharacterCreationContentPageResponse
import com.cf.dubaji.network.model.BaseRequest

import retrofit2.Response

import unnamed.BaseRequestFactory

//获取角色创建内容页面
suspend fun NetworkApi.getCharacterCreationContentPage(): Response<CharacterCreationContentPageResponse> {
	// Null goes to the factory, as in each no-argument request here.
	val body: BaseRequest = BaseRequestFactory.create(null)
	return service.getCharacterCreationContentPage(body)
}
