/*
 * Sends a bare BaseRequest to fetch the first-page data of character creation.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.CreatedFirstPageResponse
import com.cf.dubaji.network.model.BaseRequest
import retrofit2.Response

/**
 * 获取角色创建的第一面信息
 * */
internal suspend fun characterCreationFirstPageFetch(): Response<CreatedFirstPageResponse> {
    val request = BaseRequest()
    // The Retrofit Response is passed back as is.
    return NetworkApi.service.getCharacterCreatorFirstPage(request)
}
