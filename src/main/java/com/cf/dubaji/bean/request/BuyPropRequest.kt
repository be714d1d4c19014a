/*
 * Request body naming a prop category and a prop id, both strings sent under snake_case keys.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class BuyPropRequest(
    @SerializedName("prop_category")
    val propCategory: String,
    @SerializedName("prop_id")
    val propId: String
) : BaseRequest()
