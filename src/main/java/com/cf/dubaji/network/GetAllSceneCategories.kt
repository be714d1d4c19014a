/*
 * Fetches all scene categories by sending a default base request with no extra parameters to the
 * service.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.SceneCategoriesResult
import com.cf.dubaji.network.model.BaseRequest
import retrofit2.Response

internal suspend fun getAllSceneCategories(
): Response<SceneCategoriesResult>{
    val request = BaseRequest()
    return  NetworkApi.service.getAllSceneCategories(request)
}
