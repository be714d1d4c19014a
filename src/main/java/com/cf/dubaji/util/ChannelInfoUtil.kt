package com.cf.dubaji.util

import android.content.Context

object ChannelInfoUtil {
    /**
     * The channel the package was built for. This build writes no channel into the package, so it
     * gives null and the caller's fallback applies.
     */
    fun getChannelId(context: Context): String? = null
}
