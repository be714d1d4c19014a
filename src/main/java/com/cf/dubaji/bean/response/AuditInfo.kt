/*
 * Holds the rejection reason text from an audit, read from the reject_reason key.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

data class AuditInfo(
    @SerializedName("reject_reason")
    val rejectReason: String
)
