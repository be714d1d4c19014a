/*
 * Fetches a scene sample by id, wrapping the id in a request object and returning the service's
 * response as is.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.SceneSampleInfoRequest
import com.cf.dubaji.bean.response.BaseDataResponse
import com.cf.dubaji.bean.response.SceneSampleResult
import retrofit2.Response

/**
 *
 * @Description:     获取场景示例
 */
suspend fun NetworkApi.getSceneSample(
    sampleId: String
): Response<BaseDataResponse<SceneSampleResult>> {
    val mSceneSampleRequest = SceneSampleInfoRequest(id = sampleId)
    // A non-success status reaches the caller inside the Response.
    return service.getSceneSample(mSceneSampleRequest)
}
