/*
 * Attaches an image id to a character through saveCharacterImage; the response body is a
 * CharacterCreationAvatarResponse rather than a plain BaseResponse.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.SaveCharacterImageIdRequest
import com.cf.dubaji.bean.response.CharacterCreationAvatarResponse
import retrofit2.Response

suspend fun saveCharacterPhoto(characterId: String, imageId: String): Response<CharacterCreationAvatarResponse> {
    val request = SaveCharacterImageIdRequest(characterId, imageId)
    return NetworkApi.service.saveCharacterImage(request)
}
