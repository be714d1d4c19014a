/*
 * Request body that sends a single function_id, serialized by Gson under that exact key.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class TaskListRequest(
    @SerializedName("function_id")
    val function_id:String
):BaseRequest()
