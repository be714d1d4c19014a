/*
 * Asks the server whether the user must bind an account, sending a BaseRequest with no parameters
 * of its own.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.UserCheckNeedBindResponse
import com.cf.dubaji.network.model.BaseRequest
import retrofit2.Response

/**
 * 检查用户是否需要进行账号绑定
 * */
internal suspend fun checkNeedBind(): Response<UserCheckNeedBindResponse> {
    val request = BaseRequest()
    return NetworkApi.service.checkNeedBind(request)
}
