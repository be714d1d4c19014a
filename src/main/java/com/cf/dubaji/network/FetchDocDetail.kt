/*
 * Wraps the document id in a DocIdRequest and sends it through NetworkApi.service; callers must
 * check the returned Response themselves.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.DocIdRequest
import com.cf.dubaji.bean.response.BaseDataResponse
import com.cf.dubaji.bean.response.DocDetailResult
import retrofit2.Response

suspend fun fetchDocDetail(docId: String): Response<BaseDataResponse<DocDetailResult>> {
    val request = DocIdRequest(docId)
    return NetworkApi.service.getDocDetail(request)
}
