/*
 * Queries whether the wallet module should be shown, using a Unit-payload base request, and
 * returns the raw Response unchanged.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.pay.wallet.WalletModuleNeedShowResponse
import retrofit2.Response
import unnamed.BaseRequestFactory

suspend fun fetchNeedShowWallet(): Response<WalletModuleNeedShowResponse> {
    val request = BaseRequestFactory.createBaseRequest(Unit)
    return NetworkApi.service.getNeedShowWallet(request)
}
