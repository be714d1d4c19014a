/*
 * Loads assistant entries for several function ids in one call by sending the whole list in a
 * single request.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.FunctionIdsRequest
import com.cf.dubaji.bean.response.AssistList
import retrofit2.Response

suspend fun getAssistDataLists(
    functionIdList: List<String>
): Response<AssistList> {
    val request = FunctionIdsRequest(
        functionIds = functionIdList
    )
    return NetworkApi.service.getDh2dAssistList(request)
}
