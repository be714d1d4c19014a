/*
 * Reports a share for a function id and, unlike the view report's plain BaseResponse, returns a
 * ShareRewardResponse.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.SkillFunctionIdRequest
import com.cf.dubaji.bean.response.ShareRewardResponse
import retrofit2.Response

suspend fun reportShare(functionId: String): Response<ShareRewardResponse> =
    NetworkApi.service.reportShare(SkillFunctionIdRequest(functionId))
