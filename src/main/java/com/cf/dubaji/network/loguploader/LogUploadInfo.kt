/*
 * Gson model pairing a FileInfo with an upload method string, under file_info and upload_method.
 */
package com.cf.dubaji.network.loguploader

import com.google.gson.annotations.SerializedName

data class LogUploadInfo(
    @SerializedName("file_info")
    val fileInfo: FileInfo,
    @SerializedName("upload_method")
    val uploadMethod: String // 文件上传方式
)
