/*
 * Asks the service to pre-create a character, taking no input, and returns the response carrying
 * the created character id.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.CreatedCharacterIdResponse
import com.cf.dubaji.network.model.BaseRequest
import retrofit2.Response

suspend fun preCreateCharacter(): Response<CreatedCharacterIdResponse> =
    NetworkApi.service.preCreateCharacter(BaseRequest())
