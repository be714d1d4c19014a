/*
 * Applies to release a created character, identified only by its id.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.CreatedCharacterInfoRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

suspend fun NetworkApi.applyReleaseCharacter(characterId:String): Response<BaseResponse> {
    // CreatedCharacterInfoRequest carries just the character id, and the cancel-image-task call
    // reuses it.
    val createdCharacterInfoRequest = CreatedCharacterInfoRequest(characterId)
    return NetworkApi.service.applyReleaseCharacter(createdCharacterInfoRequest)
}
