/*
 * Asks for the message count via a Unit-payload base request; the caller reads the Response body
 * itself.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.MsgCntRespoonse
import retrofit2.Response
import unnamed.BaseRequestFactory

suspend fun fetchMsgCnt(): Response<MsgCntRespoonse> {
    val request = BaseRequestFactory.createBaseRequest(Unit)
    return NetworkApi.service.getMsgCnt(request)
}
