/*
 * Holds an id and content string pair, both read from same-named JSON keys.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

data class InputContent(
    @SerializedName("id") val id: String,
    @SerializedName("content") val content: String
)
