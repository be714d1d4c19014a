/*
 * Loads one page of scene history documents, passing pageNum and pageSize unchanged into a
 * DocListRequest; the page result arrives wrapped in BaseDataResponse.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.DocListRequest
import com.cf.dubaji.bean.response.BaseDataResponse
import com.cf.dubaji.bean.response.SceneHistoryDocListResult
import retrofit2.Response

suspend fun listSceneDoc(
    pageNum: Int,
    pageSize: Int
): Response<BaseDataResponse<SceneHistoryDocListResult>> =
    NetworkApi.service.listSceneDoc(DocListRequest(pageNum, pageSize))
