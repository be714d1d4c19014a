/*
 * Sends a document id and an answer offset to streamPollSceneDoc, returning the same wrapped
 * result type as streamGenerateSceneDoc.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.DocPollRequest
import com.cf.dubaji.bean.response.BaseDataResponse
import com.cf.dubaji.bean.response.StreamGenerateDocResult
import retrofit2.Response

suspend fun streamPollSceneDoc(docId: String, answerOffset: Int): Response<BaseDataResponse<StreamGenerateDocResult>> {
    // Named arguments tie each value to its field, so reordering here cannot swap them.
    val request = DocPollRequest(
        id = docId,
        answerOffset = answerOffset,
    )
    return NetworkApi.service.streamPollSceneDoc(request)
}
