/*
 * Span that opens its URL and title in WebViewActivity when tapped. It holds the context weakly,
 * so the span does not keep that context alive.
 */
package com.cf.dubaji.module.welcome

import android.content.Context
import android.view.View
import com.cf.dubaji.module.webview.WebViewActivity
import java.lang.ref.WeakReference

class LinkClickable(private val url: String, private val title: String, context: Context, color: Int) : Clickable(color)  {
    private val weakCtx: WeakReference<Context> = WeakReference(context)
    override fun onClick(widget: View) {
        // If the context has already been collected, the tap does nothing.
        weakCtx.get()?.let {
            WebViewActivity.startWebActivity(it, url, title)
        }
    }
}
