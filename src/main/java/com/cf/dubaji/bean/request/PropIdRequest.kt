/*
 * Request body wrapping a single private prop id under the key prop_id.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class PropIdRequest(
    @SerializedName("prop_id")
    private val propId: String,
) : BaseRequest()
