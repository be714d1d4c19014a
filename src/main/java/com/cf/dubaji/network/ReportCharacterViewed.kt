/*
 * Reports that the character for a function id was viewed, using the service's reportView call
 * with a SkillFunctionIdRequest.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.SkillFunctionIdRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

suspend fun reportCharacterViewed(functionId: String): Response<BaseResponse> =
    NetworkApi.service.reportView(SkillFunctionIdRequest(functionId))
