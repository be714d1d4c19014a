// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served): a push service that sends nothing; on
// initialize it gives this install a client id of its own and hands it to the app's GTIntentService.
package com.igexin.sdk

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import java.util.UUID

class PushManager private constructor() {
    fun preInit(context: Context) {}
    fun initialize(context: Context) {
        val services = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SERVICES).services ?: return
        val service = services.map { Class.forName(it.name) }.firstOrNull { GTIntentService::class.java.isAssignableFrom(it) } ?: return
        val prefs = context.getSharedPreferences("gt_push_stand_in", Context.MODE_PRIVATE)
        // The client id here is a random UUID with its dashes removed, stored in shared
        // preferences so later starts reuse it. Getui instead obtains the client id from its push
        // servers.
        val cid = prefs.getString("cid", null) ?: UUID.randomUUID().toString().replace("-", "").also { prefs.edit().putString("cid", it).apply() }
        context.startService(Intent(context, service).putExtra(GTIntentService.EXTRA_CLIENT_ID, cid))
    }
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
