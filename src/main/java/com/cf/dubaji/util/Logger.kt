package com.cf.dubaji.util

import com.cf.dubaji.util.log.CFLog

/**
 * Debug lines of the updater, sent to the app's log.
 */
object Logger {
    fun d(tag: String, msg: String) = CFLog.d(tag, msg)
}
