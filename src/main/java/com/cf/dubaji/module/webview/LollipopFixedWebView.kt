/*
 * WebView subclass whose five constructors mirror WebView's own. Each passes the context through
 * getFixedContext, which returns it unchanged, so the view behaves as a plain WebView.
 */
package com.cf.dubaji.module.webview

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class LollipopFixedWebView : WebView {
    companion object {
        fun getFixedContext(context: Context): Context {
            return context
        }
    }

    constructor(context: Context): super(getFixedContext(context))

    constructor(context: Context, attrs: AttributeSet?): super(getFixedContext(context), attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(getFixedContext(context), attrs, defStyleAttr)

    /**
     * WebView offers this defStyleRes form only from API 21, hence the TargetApi annotation.
     */
    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int):
            super(getFixedContext(context), attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, privateBrowsing: Boolean):
            super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing)
}
