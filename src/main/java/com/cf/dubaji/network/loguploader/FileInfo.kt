/*
 * Gson model of one local log file: its name, local path, size, numeric type code and MD5 string.
 */
package com.cf.dubaji.network.loguploader

import com.google.gson.annotations.SerializedName

data class FileInfo(
    @SerializedName("file_name")
    val fileName: String, // 文件名称
    @SerializedName("file_path")
    val filePath: String, // 本地存储地址
    @SerializedName("file_size")
    val fileSize: Int, // 文件大小
    @SerializedName("file_type")
    val fileType: Int, // 文件类型
    @SerializedName("md5")
    val md5: String // md5信息
)
