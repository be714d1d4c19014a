/*
 * Loads the character creation page data with a parameterless base request and returns the raw
 * Retrofit Response to callers.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.MyCharacterResponse
import retrofit2.Response
import unnamed.BaseRequestFactory

suspend fun fetchMyCharacterCreationPage(): Response<MyCharacterResponse> {
    val request = BaseRequestFactory.createBaseRequest(Unit)
    return NetworkApi.service.getMyCharacterCreationPage(request)
}
