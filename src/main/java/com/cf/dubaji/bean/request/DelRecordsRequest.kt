/*
 * Request body that Gson writes as a JSON object holding one question_ids string array.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class DelRecordsRequest(
    @SerializedName("question_ids")
    val question_ids: List<String>
) : BaseRequest()
