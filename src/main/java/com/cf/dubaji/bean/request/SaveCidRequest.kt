/*
 * Has no @SerializedName, so Gson writes the field under its own name, cid.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest

data class SaveCidRequest(
    val cid: String
) : BaseRequest()
