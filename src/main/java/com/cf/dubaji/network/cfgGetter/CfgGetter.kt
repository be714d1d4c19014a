/*
 * Downloads a configuration text over HTTP and reports through an ICfgGetterDownloadListener. An
 * empty URL, a non-success status, a null body or any exception thrown along the way all end in
 * onFail. Otherwise the body string goes to onSuccess.
 */
package com.cf.dubaji.network.cfgGetter

import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request

class CfgGetter {
    suspend fun requestCfg(url: String, callback: ICfgGetterDownloadListener) {
        if (url.isEmpty()) {
            callback.onFail()
            return
        }

        try {
            val client = OkHttpClient()
            // The request asks, through its Cache-Control header, for a response no older than 60
            // seconds.
            val request = Request.Builder()
                .url(url)
                .cacheControl(CacheControl.Builder().maxAge(60, TimeUnit.SECONDS).build())
                .build()

            val response = client.newCall(request).execute()

            val miscPageValueConfigData = response.body?.string()
            // An error status or a null body counts as failure; an empty body still goes to onSuccess.
            if (response.isSuccessful && miscPageValueConfigData != null) {
                callback.onSuccess(miscPageValueConfigData)
            } else {
                callback.onFail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFail()
        }
    }
}
