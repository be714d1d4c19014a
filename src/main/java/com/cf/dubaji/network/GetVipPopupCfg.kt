/*
 * Fetches the VIP popup configuration by sending a default BaseRequest through the shared
 * NetworkApi service.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.VipPopupCfgResponse
import com.cf.dubaji.network.model.BaseRequest
import retrofit2.Response

suspend fun getVipPopupCfg(): Response<VipPopupCfgResponse> =
    NetworkApi.service.getVipPopupCfg(BaseRequest())
