/*
 * Gson model holding two string lists, read from the good and bad JSON keys.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class ChatLabelsResult(
    @SerializedName("good")
    val good: List<String>,

    @SerializedName("bad")
    val bad: List<String>
) : BaseResponse()
