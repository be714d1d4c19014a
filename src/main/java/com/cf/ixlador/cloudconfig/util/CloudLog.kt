/*
 * Each level method hands the logger the fixed tag, and puts the caller's tag in brackets before
 * the message. info and error do the same as i and e.
 */
package com.cf.ixlador.cloudconfig.util

import android.util.Log

/**
 * The cloud-config SDK's log: every line goes to [logger], android.util.Log until the app sets its own.
 */
object CloudLog {
    private const val PREFIX = "[CFCloudConfig]"

    @JvmStatic
    var logger: Logger = object : Logger {
        override fun d(tag: String, msg: String) { Log.d(tag, msg) }
        override fun i(tag: String, msg: String) { Log.i(tag, msg) }
        override fun w(tag: String, msg: String) { Log.w(tag, msg) }
        override fun e(tag: String, msg: String) { Log.e(tag, msg) }
        override fun v(tag: String, msg: String) { Log.v(tag, msg) }
    }

    @JvmStatic
    fun d(tag: String, msg: String) = logger.d(PREFIX, "[$tag] $msg")

    @JvmStatic
    fun i(tag: String, msg: String) = logger.i(PREFIX, "[$tag] $msg")

    @JvmStatic
    fun e(tag: String, msg: String) = logger.e(PREFIX, "[$tag] $msg")

    @JvmStatic
    fun info(tag: String, msg: String) = i(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String) = e(tag, msg)
}
