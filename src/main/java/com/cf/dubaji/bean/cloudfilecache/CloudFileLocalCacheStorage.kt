package com.cf.dubaji.bean.cloudfilecache

import com.cf.dubaji.constant.Key
import com.cf.dubaji.persistence.AweKeyValue
import com.google.gson.Gson

/**
 * 已下载的云端文件(视频、音频、图片)的本地缓存信息, 存在 AweKeyValue
 */
object CloudFileLocalCacheStorage {
    private var cacheInfo: CloudFileCacheInfo? = null

    @Synchronized
    fun loadCacheInfo(): CloudFileCacheInfo {
        cacheInfo?.let { return it }
        val json = AweKeyValue.getString(Key.KEY_SKILL_VIDEO_CACHE_INFO)
        val info = (if (json.isEmpty()) null
        else runCatching { Gson().fromJson(json, CloudFileCacheInfo::class.java) }.getOrNull())
            ?.takeIf { it.pathMap != null } ?: CloudFileCacheInfo()
        cacheInfo = info
        return info
    }

    @Synchronized
    fun addCacheInfo(url: String, path: String) {
        loadCacheInfo().pathMap[url] = path
        AweKeyValue.putString(Key.KEY_SKILL_VIDEO_CACHE_INFO, Gson().toJson(cacheInfo))
    }

    fun saveCachePath(url: String, path: String) {
        addCacheInfo(url, path)
    }

    fun getCachePath(url: String): String? {
        return loadCacheInfo().pathMap[url]
    }
}
