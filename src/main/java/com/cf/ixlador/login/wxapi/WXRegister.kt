/*
 * Keeps the app registered with WeChat while a lifecycle owner is alive. On create it starts
 * listening for WeChat's refresh broadcast and re-registers the app id each time the broadcast
 * arrives. On destroy it stops listening.
 */
package com.cf.ixlador.login.wxapi

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.cf.ixlador.login.proxy.LoginAppProxy
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The receiver is registered without an export flag, which this suppression silences.
 */
@SuppressLint("UnspecifiedRegisterReceiverFlag")
class WXRegister(
    private val context: Context
) : LifecycleEventObserver {

    private val api: IWXAPI = WXAPIFactory.createWXAPI(context, LoginAppProxy.wxId, true)

    private val register2WXReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Uses the api built from this class's own context, not the context passed to
            // onReceive.
            api.registerApp(LoginAppProxy.wxId)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            register()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            unregister()
        }
    }

    private fun register() {
        context.registerReceiver(register2WXReceiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    private fun unregister() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on ON_CREATE having been seen first.
        context.unregisterReceiver(register2WXReceiver)
    }
}
