/*
 * Gson model for a response carrying a tip text and the list of draw items.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class ListDrawItemsResponse(@SerializedName("tip") val tip: String,
                                 @SerializedName("draw_items") val drawItems: List<DrawItem>) : BaseResponse()
