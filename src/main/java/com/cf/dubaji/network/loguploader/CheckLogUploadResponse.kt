/*
 * Gson model of the server reply that sets up a log upload. It gives where and how to send the
 * file: URL, extra headers, form fields and storage provider. It also carries a ticket with its
 * expiry, a preview address, and a flag with a URL for calling back.
 */
package com.cf.dubaji.network.loguploader

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a key missing from the JSON leaves a non-null-typed
 * field null or zero.
 */
data class CheckLogUploadResponse(
    @SerializedName("resp_common")
    val respCommon: RespCommon,
    @SerializedName("client_callback_url")
    val clientCallbackUrl: String, // callback url
    @SerializedName("is_client_callback")
    val isClientCallback: Boolean, // 是否需要调用回传
    @SerializedName("preview_url")
    val previewUrl: String, // 文件预览地址
    @SerializedName("ticket_expire")
    val ticketExpire: Int,
    @SerializedName("ticket_id")
    val ticketId: Int,
    @SerializedName("upload_form_data")
    val uploadFormData: Map<String, Any>, // 表单数据
    @SerializedName("upload_headers")
    val uploadHeaders: Map<String, String>, // 上传请求中需要自定义的header
    @SerializedName("upload_service_provider")
    val uploadServiceProvider: String, // 上传云厂商
    @SerializedName("upload_url")
    val uploadUrl: String // 上传文件的地址
)
