/*
 * Request body sending text content tied to a function id; both fields are required and private.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class ReportRequest(
    @SerializedName("function_id")
    private val functionId: String,
    @SerializedName("content")
    private val content: String,
) : BaseRequest()
