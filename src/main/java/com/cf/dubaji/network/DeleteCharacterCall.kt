/*
 * Asks the server to delete one character, identified only by its id, in a single suspending call.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.CreatedCharacterInfoRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

/** 网络请求删除角色 */
suspend fun deleteCharacterCall(characterId: String): Response<BaseResponse> {
    return NetworkApi.service.deleteCharacter(
        CreatedCharacterInfoRequest(
            characterId
        )
    )
}
