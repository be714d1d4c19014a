/*
 * Builds and sends one WeChat sign-in request for the user-info scope. Its random task id goes out
 * as the state, so WXApi can match the response.
 */
package com.cf.ixlador.login.wxapi

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.util.UUID

class WXAuthTask(private val api: IWXAPI) {

    val taskId: String = "WXAuthTask_${UUID.randomUUID()}"

    fun execute() {
        val req = SendAuth.Req()
        req.scope = SCOPE_USER_INFO
        req.state = taskId
        api.sendReq(req)
    }

    companion object {
        const val SCOPE_USER_INFO = "snsapi_userinfo"
    }
}
