/*
 * Sends a list of document ids to the service's delete call in one request body.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.DocIdListRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

suspend fun deleteDocCall(idList: List<String>): Response<BaseResponse> {
    return NetworkApi.service.deleteDoc(
        DocIdListRequest(
            idList
        )
    )
}
