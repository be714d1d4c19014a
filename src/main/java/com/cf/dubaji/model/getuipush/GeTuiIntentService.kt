package com.cf.dubaji.model.getuipush

import android.content.Context
import com.igexin.sdk.GTIntentService

/**
 * Receives the client id that the push SDK gives this install: GeTuiPushMgr keeps it and reports it
 * once a user is logged in.
 */
class GeTuiIntentService : GTIntentService() {
    override fun onReceiveClientId(context: Context, clientid: String) {
        GeTuiPushMgr.saveCid(clientid)
        GeTuiPushMgr.tryReportCidToServer()
    }
}
