package com.ixlador.easyshare

import android.util.Log

/**
 * EasyShare's log, written only while EasyShare was initialised with isDebug.
 */
object LogUtils {
    private const val TAG = "EasyShare"
    var enabled = false

    fun v(msg: String) { if (enabled) Log.v(TAG, msg) }
    fun d(msg: String) { if (enabled) Log.d(TAG, msg) }
    fun i(msg: String) { if (enabled) Log.i(TAG, msg) }
    fun w(msg: String) { if (enabled) Log.w(TAG, msg) }
    fun e(msg: String) { if (enabled) Log.e(TAG, msg) }
}
