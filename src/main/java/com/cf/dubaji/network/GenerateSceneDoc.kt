/*
 * Serializes a scene's argument map to JSON and sends it with the scene id, title and optional
 * word count as a document-generation request.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.GenerateSceneDocRequest
import com.cf.dubaji.bean.response.BaseDataResponse
import com.cf.dubaji.bean.response.GenerateDocResult
import com.google.gson.GsonBuilder
import retrofit2.Response

suspend fun generateSceneDoc(
    arg: Map<String, Any>,
    sceneId: String,
    title: String,
    needCount: Int?
): Response<BaseDataResponse<GenerateDocResult>> {
    val gson = GsonBuilder().create()
    // The whole map travels as one JSON string in the argument field, built with a new Gson
    // instance on each call.
    val argStr = gson.toJson(arg)
    val request = GenerateSceneDocRequest(
        id = sceneId,
        argument = argStr,
        title = title,
        estimateWordCount = needCount
    )
    return NetworkApi.service.generateSceneDoc(request)
}
