/*
 * Request body that Gson writes as a function_ids array of id strings.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class FunctionIdsRequest(
    @SerializedName("function_ids")
    val functionIds: List<String>
) : BaseRequest()
