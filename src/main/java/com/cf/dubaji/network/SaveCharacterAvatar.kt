/*
 * Sends a character's avatar data through saveCharacterAvatar and returns the raw Retrofit
 * response, whose body is a BaseResponse.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.SaveCharacterAvatarRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

suspend fun saveCharacterAvatar(characterId: String, avatarData: String): Response<BaseResponse> {
    val request = SaveCharacterAvatarRequest(characterId, avatarData)
    return NetworkApi.service.saveCharacterAvatar(request)
}
