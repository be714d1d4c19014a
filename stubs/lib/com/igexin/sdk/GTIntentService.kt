// Stand-in for the Getui push SDK's GTIntentService (com.igexin.sdk, not served): the service through which the push SDK hands the app its client id.
package com.igexin.sdk

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

abstract class GTIntentService : Service() {
    abstract fun onReceiveClientId(context: Context, clientid: String)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getStringExtra(EXTRA_CLIENT_ID)?.let { onReceiveClientId(this, it) }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    internal companion object {
        const val EXTRA_CLIENT_ID = "client_id"
    }
}
