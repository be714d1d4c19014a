/*
 * A colored link span whose tap asks LoginAppProxy.callBack to open url with title; it holds the
 * context weakly and ignores taps once that context is gone.
 */
package com.cf.ixlador.login.util

import android.content.Context
import android.view.View
import com.cf.ixlador.login.proxy.LoginAppProxy
import java.lang.ref.WeakReference

class LinkClickable(
    private val url: String, private val title: String,
    context: Context, color: Int
) : Clickable(color) {
    private val weakCtx = WeakReference(context)

    override fun onClick(widget: View) {
        val context = weakCtx.get()
        if (context != null) {
            LoginAppProxy.callBack.startWebActivity(context, url, title)
        }
    }
}
