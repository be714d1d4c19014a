/*
 * Fetches chat labels by posting a base request that the factory builds from null.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.ChatLabelsResult
import com.cf.dubaji.network.model.BaseRequest

import retrofit2.Response

import unnamed.BaseRequestFactory

//获取聊天标签
suspend fun NetworkApi.getChatLabels(): Response<ChatLabelsResult> {
	val body: BaseRequest = BaseRequestFactory.create(null)
	// The Response is returned unchanged to the caller.
	return service.getChatLabels(body)
}
