package com.cf.ixlador.cloudconfig.util

/**
 * The log sink the cloud-config SDK writes to; the app hands it CFLog.
 */
interface Logger {
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun w(tag: String, msg: String)
    fun e(tag: String, msg: String)
    fun v(tag: String, msg: String)
}
