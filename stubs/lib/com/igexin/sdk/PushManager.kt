// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served): a push service that registers nowhere and sends nothing.
package com.igexin.sdk

import android.content.Context

class PushManager private constructor() {
    fun preInit(context: Context) {}
    fun initialize(context: Context) {}
    fun setScenePush(context: Context, enable: Boolean) {}
    fun setIndividuationPush(context: Context, enable: Boolean) {}
    fun setEmergencyPush(context: Context, enable: Boolean) {}
    fun setLinkMerge(context: Context, enable: Boolean) {}
    fun setImeiEnable(context: Context, enable: Boolean) {}
    fun setImsiEnable(context: Context, enable: Boolean) {}
    fun setMacEnable(context: Context, enable: Boolean) {}
    fun setIccIdEnable(context: Context, enable: Boolean) {}
    fun setSerialNumberEnable(context: Context, enable: Boolean) {}
    fun setCellInfoEnable(context: Context, enable: Boolean) {}
    fun setIpEnable(context: Context, enable: Boolean) {}
    fun setAdvertisingIdEnable(context: Context, enable: Boolean) {}

    companion object {
        private val instance = PushManager()

        @JvmStatic
        fun getInstance(): PushManager = instance
    }
}
