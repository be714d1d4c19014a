/*
 * Request body that turns generate mode on or off for the function named by function_id.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class ChangeStoryModeRequest(
    @SerializedName("function_id") val function_id: String,
    @SerializedName("is_generate_mode") val is_generate_mode: Boolean
) : BaseRequest()
