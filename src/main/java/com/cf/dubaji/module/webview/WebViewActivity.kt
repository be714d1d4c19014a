package com.cf.dubaji.module.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.databinding.ActivityWebviewBinding

/**
 * In-app web page (agreements, message centre, ...): a title bar with back, and the page, which
 * may ask for the user and device info or close the page through the JS bridges.
 */
class WebViewActivity : BaseActivity<ActivityWebviewBinding>() {

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TITLE = "extra_title"

        fun startWebActivity(context: Context, url: String, title: String) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
            // Callers outside an activity (the login SDK's callback) need a new task.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override val inflater: (LayoutInflater) -> ActivityWebviewBinding
        get() = ActivityWebviewBinding::inflate

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.tvTitle.text = intent.getStringExtra(EXTRA_TITLE) ?: ""
        viewBinding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        viewBinding.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            val startHost = Uri.parse(intent.getStringExtra(EXTRA_URL) ?: "").host
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // Pages of the starting site stay here; other links open outside the app.
                    if (startHost != null && request.url.host == startHost) return false
                    if (request.isForMainFrame) {
                        runCatching {
                            this@WebViewActivity.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                        }
                    }
                    return true
                }
            }
            addJavascriptInterface(JSoOnClickBack(this@WebViewActivity), "onClickBack")
            addJavascriptInterface(JsGetUserInfo(this), "getUserInfo")
            addJavascriptInterface(JsGetDeviceInfo(this), "getDeviceInfo")
            loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back goes through the page's history first.
        if (viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
