/*
 * JavaScript bridge that finishes the given WebViewActivity whenever the page calls postMessage,
 * ignoring the message content.
 */
package com.cf.dubaji.module.webview

import android.webkit.JavascriptInterface

class JSoOnClickBack(activity: WebViewActivity) {
    private var webActivity: WebViewActivity? = null

    init {
        this.webActivity = activity
    }

    @JavascriptInterface
    fun postMessage(message: String) {
        webActivity?.finish()
    }
}
