/*
 * Wraps a character id and an image id in one request body and sends it to the service's
 * createHDCharacterImage call.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.SaveCharacterImageIdRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

/** 网络请求：生成高清角色图 */
suspend fun createHDCharacterImageCall(
    characterId: String,
    imageId: String
): Response<BaseResponse> {
    // Arguments are positional, so their order must match the request constructor.
    return NetworkApi.service.createHDCharacterImage(
        SaveCharacterImageIdRequest(
            characterId,
            imageId
        )
    )
}
