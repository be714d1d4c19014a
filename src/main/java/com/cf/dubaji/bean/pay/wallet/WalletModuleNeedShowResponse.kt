/*
 * Response body that maps the JSON is_show flag onto the non-null isShow.
 */
package com.cf.dubaji.bean.pay.wallet

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class WalletModuleNeedShowResponse(
    @SerializedName("is_show")
    val isShow: Boolean
): BaseResponse()
