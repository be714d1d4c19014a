/*
 * After a successful download, records the result under the source URL in the cache, storing null
 * as an empty string, then asks the fragment to play the welcome video; errors and progress are
 * ignored.
 */
package com.cf.dubaji.module.skill

import com.cf.dubaji.bean.cloudfilecache.CloudFileLocalCacheStorage
import download.FileDownloader
import okhttp3.Request

class LocalVideoDownloadCallback(
    private val url: String,
    private val fragment: AISkillVideoChatFragment,
) : FileDownloader.DownloadCallback<String>() {

    override fun onResponse(response: String?) {
        CloudFileLocalCacheStorage.addCacheInfo(url, response ?: "")
        fragment.playWelcomeVideo()
    }

    override fun onError(request: Request?, e: Exception?) {
    }

    override fun onProgress(total: Long, current: Long) {
    }
}
