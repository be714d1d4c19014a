package com.cf.dubaji.util

import java.io.Closeable
import java.io.IOException

object CloseUtil {
    /**
     * Closes a stream that may be null, ignoring a failure to close.
     */
    fun closeSilently(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }
}
