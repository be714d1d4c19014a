/*
 * OkHttp interceptor that adds a "secret" header to requests whose URL contains
 * AppInfo.NETWORK_URL. A request that already carries that header passes through unchanged, so the
 * header is never added twice. Requests to any other URL also pass through unchanged.
 */
package com.cf.dubaji.network.interceptor

import com.cf.dubaji.global.AppInfo

import okhttp3.Interceptor
import okhttp3.Response

class SecretHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return if (chain.request().header("secret") != null || !chain.request().url.toString().contains(AppInfo.NETWORK_URL)) {
            chain.proceed(chain.request())
        } else {
            chain.proceed(
                chain.request()
                    .newBuilder()
                    .addHeader("secret", "YOUR_SECRET_HERE")
                    .build()
            )
        }
    }
}
