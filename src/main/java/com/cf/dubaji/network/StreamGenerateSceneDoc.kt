/*
 * Starts generating a scene document from a scene id, a title, an argument map and an optional
 * count, returning a StreamGenerateDocResult inside BaseDataResponse, the same type
 * streamPollSceneDoc returns.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.GenerateSceneDocRequest
import com.cf.dubaji.bean.response.BaseDataResponse
import com.cf.dubaji.bean.response.StreamGenerateDocResult
import com.google.gson.GsonBuilder
import retrofit2.Response

suspend fun streamGenerateSceneDoc(
    arg: Map<String, Any>,
    sceneId: String,
    title: String,
    needCount: Int?
): Response<BaseDataResponse<StreamGenerateDocResult>> {
    // The map is turned into a JSON string with a default Gson, so the request carries the
    // arguments as text.
    val argument = GsonBuilder().create().toJson(arg)
    // needCount may be null and is forwarded unchanged.
    val request = GenerateSceneDocRequest(
        sceneId,
        title,
        argument,
        needCount,
    )
    return NetworkApi.service.streamGenerateSceneDoc(request)
}
