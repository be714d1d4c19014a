/*
 * Request body that pairs a function_id with a background_img_id, and its property names match the
 * JSON keys.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class ChangeBgRequest(
    @SerializedName("function_id")
    val function_id: String,
    @SerializedName("background_img_id")
    val background_img_id: String,
) : BaseRequest()
