/*
 * Asks the server to generate an image for a character from its id alone, and returns only the
 * base response.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.CreateCharacterAvatarImgRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

/** 网络请求：生成角色图片 */
suspend fun generateCharacterImageCall(characterId: String): Response<BaseResponse> {
    return NetworkApi.service.generateCharacterImage(
        CreateCharacterAvatarImgRequest(characterId)
    )
}
