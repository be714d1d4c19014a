/*
 * Builds a CollectRequest from the function id and posts it to the shared service's
 * cancel-collection endpoint.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.CollectRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

/**
 * 移除功能类道具收藏
 * @param functionId [String] ：功能id
 * @return [Response] ：网络请求结果封装
 * */
internal suspend fun cancelSkillItemCollect(functionId: String): Response<BaseResponse> {
    val request = CollectRequest(function_id = functionId)
    // The Retrofit Response is returned as is, without checking its status.
    return NetworkApi.service.cancelSkillItemCollection(request = request)
}
