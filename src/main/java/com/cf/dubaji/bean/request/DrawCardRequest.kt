/*
 * Request body carrying a function_id and a card_num count, written by Gson under those keys.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class DrawCardRequest(
    @SerializedName("function_id")
    val functionId: String,
    @SerializedName("card_num")
    val cardNum: Int
) : BaseRequest()
