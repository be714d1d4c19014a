package com.cf.dubaji.bean.cloudfilecache

/**
 * 云端文件 url 到本地下载路径的映射
 */
data class CloudFileCacheInfo(
    val pathMap: MutableMap<String, String> = mutableMapOf()
)
