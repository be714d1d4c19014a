/*
 * Cancels the HD image task for one image of a character.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.SaveCharacterImageIdRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

suspend fun NetworkApi.cancelHDCharacterImageTask(characterId: String, imageId: String):
        Response<BaseResponse> {
    // SaveCharacterImageIdRequest is reused here to carry the character id and image id pair.
    val baseRequest =
        SaveCharacterImageIdRequest(characterId, imageId)
    return NetworkApi.service.cancelHDCharacterImageTask(baseRequest)
}
