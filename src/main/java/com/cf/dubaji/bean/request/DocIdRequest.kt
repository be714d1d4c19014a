/*
 * Request body holding a single document id, which Gson writes as doc_id.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class DocIdRequest(
    @SerializedName("doc_id")
    val id: String
) : BaseRequest()
