/*
 * Holds Gson-parsed failure info: a numeric code and two strings, content1 and content2.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

data class PreCreatedCharacterFailInfo(
    @SerializedName("code") val code: Int,
    @SerializedName("content1") val content1: String,
    @SerializedName("content2") val content2: String,
)
