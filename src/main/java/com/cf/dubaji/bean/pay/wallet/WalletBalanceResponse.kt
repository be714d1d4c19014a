/*
 * Gson-mapped reply whose balance reads as 0 when the JSON has no balance key.
 */
package com.cf.dubaji.bean.pay.wallet

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class WalletBalanceResponse(
    @field:SerializedName("balance")
    var balance: Int = 0
) : BaseResponse()
