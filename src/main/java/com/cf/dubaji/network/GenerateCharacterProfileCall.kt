/*
 * Sends a character id and a free-text description to generate a character profile, and returns
 * the optimize-result response.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.GenerateCharacterProfileRequest
import com.cf.dubaji.bean.response.CharacterOptimizeResultResponse
import retrofit2.Response

/** 网络请求：生成角色设定 */
suspend fun generateCharacterProfileCall(
    characterId: String,
    desc: String,
): Response<CharacterOptimizeResultResponse> {
    // HTTP error statuses come back inside the Response, while transport failures throw.
    return NetworkApi.service.generateCharacterProfile(
        GenerateCharacterProfileRequest(
            characterId,
            desc
        )
    )
}
