/*
 * Fetches assistants already chatted with by posting a factory-built base request.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.Dh2dAssistantList
import com.cf.dubaji.network.model.BaseRequest

import retrofit2.Response

import unnamed.BaseRequestFactory

//获取聊天过的助手列表
suspend fun NetworkApi.getChatedList(): Response<Dh2dAssistantList> {
	val body: BaseRequest = BaseRequestFactory.create(null)
	// The service method name differs from this wrapper's; the discover call returns the same
	// type.
	return service.getDh2dChattedList(body)
}
