/*
 * Fetches customer service QR code data by posting a base request that the factory builds from
 * null.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.CustomServiceResponse
import com.cf.dubaji.network.model.BaseRequest

import retrofit2.Response

import unnamed.BaseRequestFactory

//获取客服二维码
suspend fun NetworkApi.getCustomServiceQrCode(): Response<CustomServiceResponse> {
	val body: BaseRequest = BaseRequestFactory.create(null)
	// The Response is returned unchanged.
	return service.getCustomServiceQrCode(body)
}
