/*
 * Requests one page of the AI story list, resuming from the given snapshot id and cursor, and
 * returns the service response without inspecting it.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.AiStoryListRequest
import com.cf.dubaji.bean.response.AiStoryListResponse
import retrofit2.Response

suspend fun getAiStoryList(
    functionId: String,
    snapshotId: String,
    snapshotCursor: Int,
): Response<AiStoryListResponse>{
    val request = AiStoryListRequest(
        functionId = functionId,
        snapshotId = snapshotId,
        snapshotCursor = snapshotCursor,
    )
    return  NetworkApi.service.getCharacterStoryList(request)
}
