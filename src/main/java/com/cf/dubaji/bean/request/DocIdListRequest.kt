/*
 * Request body that Gson writes with the id list under the doc_id_list key.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class DocIdListRequest(
    @SerializedName("doc_id_list")
    val idList: List<String>
) : BaseRequest()
