/*
 * Fetches one page of scenes in a category by packing the category id and paging values into a
 * single request for the service.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.SceneListRequest
import com.cf.dubaji.bean.response.BaseDataResponse
import com.cf.dubaji.bean.response.SceneListResult
import retrofit2.Response

/**
 *
 * @Description:     获取场景列表
 */
suspend fun NetworkApi.getSceneList(
    categoryId: String,
    pageNum: Int,
    pageSize: Int
): Response<BaseDataResponse<SceneListResult>> {
    // Named arguments bind pageNum and pageSize by name, so the two Int values cannot be swapped
    // by position.
    val sceneListRequest = SceneListRequest(
        categoryId = categoryId,
        pageNum = pageNum,
        pageSize = pageSize
    )
    return service.getSceneList(sceneListRequest)
}
