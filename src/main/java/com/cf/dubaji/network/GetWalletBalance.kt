/*
 * Requests the wallet balance with a default BaseRequest and hands back the raw Retrofit Response,
 * so callers check success themselves.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.pay.wallet.WalletBalanceResponse
import com.cf.dubaji.network.model.BaseRequest
import retrofit2.Response

suspend fun getWalletBalance(): Response<WalletBalanceResponse> =
    NetworkApi.service.getWalletBalance(BaseRequest())
