/*
 * Request body with function_id and last_card_id; Gson writes both as strings under those keys.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class FateListCardRequest(
    @SerializedName("function_id")
    val functionId: String,
    @SerializedName("last_card_id")
    val lastCardId: String

) : BaseRequest()
