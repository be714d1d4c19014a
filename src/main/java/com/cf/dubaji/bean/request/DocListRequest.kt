/*
 * Paging request body; Gson writes pageNum as page_num and pageSize as page_size.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class DocListRequest(
    @SerializedName("page_num")
    val pageNum: Int,
    @SerializedName("page_size")
    val pageSize: Int
) : BaseRequest()
