/*
 * Wraps category id, page size, optional paging cursor and excluded function ids into one request
 * body and posts it as a suspend call.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.CategoryAssistantSegmentRequest
import com.cf.dubaji.bean.response.AssistantSegmentListResponse

import retrofit2.Response

// 获取某个分区下面的智能体
suspend fun NetworkApi.getAssistantListByCategory(
	categoryId: String,
	size: Int,
	cursor: String?,
	excludedFunctionIds: List<String>
): Response<AssistantSegmentListResponse> {
	// Arguments are positional, so their order must match the request constructor.
	val body = CategoryAssistantSegmentRequest(
		categoryId,
		size,
		cursor,
		excludedFunctionIds
	)
	// The Retrofit Response comes back as is; callers check status and body.
	return service.getAssistantListByCategory(body)
}
