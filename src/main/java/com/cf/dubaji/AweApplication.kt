package com.cf.dubaji

import android.app.Application
import android.content.Context
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.global.UserInfo
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.util.GlobalActivityManager
import com.cf.dubaji.util.log.CFLog
import com.hjq.toast.Toaster

/**
 * The manifest's application. Its companion gives the rest of the app the context and the
 * instance; onCreate sets up what every screen reads from the first moment (key-value store, log,
 * URLs, install time).
 */
class AweApplication : Application() {

    companion object {
        lateinit var context: Context
            private set

        lateinit var instance: AweApplication
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
        AweKeyValue.init(this)
        AppInfo.init()
        UserInfo.init()
        CFLog.i(TAG, "onCreate")
        Toaster.init(this)
        GlobalActivityManager.init(this)
    }
}

private const val TAG = "AweApplication"
