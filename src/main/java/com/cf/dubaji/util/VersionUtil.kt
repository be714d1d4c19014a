package com.cf.dubaji.util

import com.cf.dubaji.AweApplication

object VersionUtil {
    /**
     * The app's version code as text, as the package manager reports it.
     */
    val versionCodeString: String
        get() {
            val context = AweApplication.context
            @Suppress("DEPRECATION")
            return context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        }
}
