/*
 * Fetches one scene's info by wrapping the given scene id in a request object and handing it to
 * the service.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.SceneInfoRequest
import com.cf.dubaji.bean.response.BaseDataResponse
import com.cf.dubaji.bean.response.SceneInfoResult
import retrofit2.Response

/**
 *
 * @Description:     获取场景信息
 */
suspend fun NetworkApi.getSceneInfo(
    sceneId: String
): Response<BaseDataResponse<SceneInfoResult>> {
    val mSceneInfoRequest = SceneInfoRequest(id = sceneId)
    // The raw Retrofit Response comes back unchanged, so callers must check its success flag and
    // body themselves.
    return service.getSceneInfo(mSceneInfoRequest)
}
