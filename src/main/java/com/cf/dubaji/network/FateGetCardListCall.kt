/*
 * Fetches the card list for a function id, sending lastCardId with it in one request body, and
 * returns the typed list response.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.FateListCardRequest
import com.cf.dubaji.bean.response.FateListCardResponse
import retrofit2.Response

suspend fun fateGetCardListCall(functionId: String, lastCardId: String): Response<FateListCardResponse> {
    return NetworkApi.service.fateGetCardList(
        FateListCardRequest(
            functionId,
            lastCardId
        )
    )
}
