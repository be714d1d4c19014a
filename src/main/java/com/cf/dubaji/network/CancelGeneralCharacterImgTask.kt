/*
 * Cancels the running image generation task for a character, identified only by the character id.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.CreatedCharacterInfoRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

suspend fun NetworkApi.cancelGeneralCharacterImgTask(
    characterId: String
): Response<BaseResponse> {
    // The request carries only the character id, so no particular image is named.
    val createdCharacterInfoRequest =
        CreatedCharacterInfoRequest(characterId)
    return NetworkApi.service.cancelGenerateCharacterImageTask(createdCharacterInfoRequest)
}
