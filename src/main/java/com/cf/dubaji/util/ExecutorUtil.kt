package com.cf.dubaji.util

import android.os.Handler
import android.os.Looper

object ExecutorUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs the block now when called on the main thread, else posts it there.
     */
    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
