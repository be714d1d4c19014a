/*
 * Sends the character id and image id together in one SaveCharacterImageIdRequest and returns the
 * raw Response carrying the HD image result.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.SaveCharacterImageIdRequest
import com.cf.dubaji.bean.response.CharacterAvatarHdImgResponse
import retrofit2.Response

suspend fun fetchHdCharacterImageResult(characterId: String, imageId: String): Response<CharacterAvatarHdImgResponse> {
    val request = SaveCharacterImageIdRequest(characterId, imageId)
    return NetworkApi.service.getHDCharacterImageResult(request)
}
