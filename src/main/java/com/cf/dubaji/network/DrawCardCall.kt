/*
 * Requests a draw of cardNum cards under the given function id and returns the typed draw result.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.DrawCardRequest
import com.cf.dubaji.bean.response.DrawCardResultResponse
import retrofit2.Response

/** 网路请求：抽牌 */
suspend fun drawCardCall(functionId: String, cardNum: Int): Response<DrawCardResultResponse> {
    return NetworkApi.service.drawCard(
        DrawCardRequest(
            functionId,
            cardNum
        )
    )
}
