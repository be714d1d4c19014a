/*
 * Wraps the function id in a FunctionIdRequest and asks the shared service for the matching draw
 * items.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.FunctionIdRequest
import com.cf.dubaji.bean.response.ListDrawItemsResponse
import retrofit2.Response

suspend fun listDrawItems(functionId: String): Response<ListDrawItemsResponse> =
    NetworkApi.service.listDrawItem(FunctionIdRequest(functionId))
