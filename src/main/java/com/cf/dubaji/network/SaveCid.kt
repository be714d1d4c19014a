/*
 * Posts the given cid to the server through saveCid and returns the raw Retrofit response.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.SaveCidRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

suspend fun saveCid(cid: String): Response<BaseResponse> {
    val request = SaveCidRequest(cid)
    return NetworkApi.service.saveCid(request)
}
