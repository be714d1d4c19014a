/*
 * JavaScript bridge that answers any postMessage call, whatever its content. It serializes the
 * Android id, OS name, channel id and an empty randomVersion to JSON with Gson, then runs
 * callbackDeviceInfo in the page with that JSON as a single-quoted argument. The script is loaded
 * through view.post so it runs on the view's thread, not the bridge thread.
 */
package com.cf.dubaji.module.webview

import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.cf.android.commonlib.deviceinfo.DeviceUtil
import com.cf.dubaji.AweApplication
import com.cf.dubaji.global.AppInfo
import com.google.gson.Gson

class JsGetDeviceInfo(webview: WebView) {

    private val JS_PREFIX = "javascript"
    val CALLBACK_JS_DEVICE_INFO = "callbackDeviceInfo"

    private var webview: WebView? = null
    init {
        this.webview = webview
    }

    @JavascriptInterface
    fun postMessage(message: String) {
        onCallbackGetDeviceInfo()
    }

    private fun onCallbackGetDeviceInfo() {
        // call js
        val param = Gson().toJson(mutableMapOf(
            "deviceId" to DeviceUtil.getAndroidId(AweApplication.context),
            "osName" to "Android",
            "channelId" to AppInfo.channelId,
            "randomVersion" to ""))

        this.webview?.let { view -> view.post { view.loadUrl("${JS_PREFIX}:$CALLBACK_JS_DEVICE_INFO('${param}');") } }
    }
}
