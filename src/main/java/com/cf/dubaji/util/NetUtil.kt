/*
 * Checks whether the device's active network is present and validated by the system.
 */
package com.cf.dubaji.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetUtil {
    companion object {

        fun Context.isNetworkUsable(): Boolean {
            val manager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkCapabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
            // No connectivity manager, no active network or no capabilities all give false, and
            // only a validated network gives true.
            return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
        }
    }
}
