/*
 * Request body that names, by function_id, the function a collect action applies to.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class CollectRequest(
    @SerializedName("function_id") val function_id: String
) : BaseRequest()
