/*
 * Response carrying a single src_uid string on top of BaseResponse's fields.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

class SrcUidInfoResponse(
    @SerializedName("src_uid")
    val srcUid: String,
) : BaseResponse() {
}
