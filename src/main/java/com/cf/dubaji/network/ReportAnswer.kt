/*
 * Sends a report for a function id together with its content, both packed into one ReportRequest;
 * only a BaseResponse comes back.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.ReportRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

suspend fun reportAnswer(functionId: String, content: String): Response<BaseResponse> =
    NetworkApi.service.reportAnswer(ReportRequest(functionId, content))
