/*
 * Default no-op callbacks for a share's outcome, so implementers override only those they need.
 */
package com.ixlador.easyshare.listener

import com.ixlador.easyshare.Platform

interface ShareListener {
    fun onShareSuccess(platform: Platform) {}

    fun onShareCancel(platform: Platform) {}

    fun onShareError(platform: Platform, errorCode: Int, errorMsg: String) {}
}
