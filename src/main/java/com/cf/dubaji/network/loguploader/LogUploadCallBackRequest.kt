/*
 * Request model adding a ticket_id to whatever BaseRequest contributes.
 */
package com.cf.dubaji.network.loguploader

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class LogUploadCallBackRequest(
    @SerializedName("ticket_id")
    val ticketId: Int
) : BaseRequest()
