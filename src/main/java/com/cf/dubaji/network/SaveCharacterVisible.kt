/*
 * Sets whether a character is public by posting its id and the flag to saveCharacterVisible,
 * returning the raw Retrofit response.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.SaveCharacterVisibleRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

suspend fun saveCharacterVisible(characterId: String, isPublic: Boolean): Response<BaseResponse> {
    val request = SaveCharacterVisibleRequest(characterId, isPublic)
    return NetworkApi.service.saveCharacterVisible(request)
}
