/*
 * Gson model pairing a JSON function_id with a keyword string.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

data class KeywordData(@SerializedName("function_id") val functionId: String,
                       @SerializedName("keyword") val keyword: String)
