/*
 * Asks the service for the GenerateDocResult of one scene document, sending only its id inside a
 * DocIdRequest.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.DocIdRequest
import com.cf.dubaji.bean.response.BaseDataResponse
import com.cf.dubaji.bean.response.GenerateDocResult
import retrofit2.Response

suspend fun pollSceneDoc(docId: String): Response<BaseDataResponse<GenerateDocResult>> =
    NetworkApi.service.pollSceneDoc(DocIdRequest(docId))
