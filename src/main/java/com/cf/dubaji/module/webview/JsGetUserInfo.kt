/*
 * JavaScript bridge that replies to any postMessage call with the account's token, user id,
 * nickname and avatar. It adds the OAID, which becomes an empty string when null, serializes
 * everything to JSON with Gson, and passes it as a single-quoted argument to callbackUserInfo in
 * the page.
 */
package com.cf.dubaji.module.webview

import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.dubaji.AweApplication
import com.cf.dubaji.module.account.AccountProxy
import com.google.gson.Gson

class JsGetUserInfo(webview: WebView) {

    private val JS_PREFIX = "javascript"

    private val CALLBACK_JS_USER_INFO = "callbackUserInfo"

    private var webview: WebView? = null
    init {
        this.webview = webview
    }

    @JavascriptInterface
    fun postMessage(message: String) {
        onCallbackGetUserInfo()
    }

    private fun onCallbackGetUserInfo() {
        // call js
        val param = Gson().toJson(
            mutableMapOf(
                "token" to AccountProxy.getInstance().token,
                "uid" to AccountProxy.getInstance().userId,
                "nickName" to AccountProxy.getInstance().nickname,
                "avatar" to AccountProxy.getInstance().avatar,
                "union_id" to (OCPAWrapper.getOAID(AweApplication.instance) ?: "")
            )
        )
        // Copied to a local so the null check and the posted lambda use one reference. loadUrl is
        // posted because bridge calls arrive on a thread other than the WebView's.
        val view = this.webview
        view?.post { view.loadUrl("${JS_PREFIX}:$CALLBACK_JS_USER_INFO('${param}');") }
    }
}
