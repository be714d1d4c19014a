/*
 * Wraps one DocResult that Gson reads from the JSON key "doc".
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

data class DocDetailResult(
    @SerializedName("doc")
    val docDetail: DocResult
)
