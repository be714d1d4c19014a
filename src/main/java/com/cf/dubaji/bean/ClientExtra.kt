package com.cf.dubaji.bean

import com.google.gson.annotations.SerializedName

/**
 * Client data sent with OCPA and pay reports.
 */
data class ClientExtra(
    @SerializedName("oaid") val oaid: String,
    @SerializedName("channel") val channel: String,
    @SerializedName("from") val from: String,
    @SerializedName("spid") val spid: String,
    @SerializedName("tool_id") val toolId: String,
    @SerializedName("aid") val aid: String,
    @SerializedName("reserve") val reserve: String,
    @SerializedName("ua") val ua: String,
    @SerializedName("imei") val imei: String,
    @SerializedName("app_name") val appName: String,
    @SerializedName("ip") val ip: String,
    @SerializedName("category_id") val categoryId: String = "",
    @SerializedName("app_name_type") val appNameType: String = "",
    @SerializedName("app_id") val appId: String = ""
)
