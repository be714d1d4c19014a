/*
 * Fetches discover categories by posting a factory-built base request; the result type matches the
 * chatted assistant list.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.Dh2dAssistantList
import com.cf.dubaji.network.model.BaseRequest

import retrofit2.Response

import unnamed.BaseRequestFactory

//发现分区列表
suspend fun NetworkApi.getDiscoverCategory(): Response<Dh2dAssistantList> {
	val body: BaseRequest = BaseRequestFactory.create(null)
	// Callers read status and body.
	return service.getDiscoverCategory(body)
}
