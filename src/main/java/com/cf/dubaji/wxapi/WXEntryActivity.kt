/*
 * Receives WeChat SDK callbacks and forwards each request and response to WXAPIEventDelegate.
 * onCreate creates the API with the app id from string resources, creates the delegate, and then
 * passes the launching intent to the SDK. onNewIntent stores each later intent and passes it to
 * the SDK the same way.
 */
package com.cf.dubaji.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cf.ixlador.login.wxapi.WXAPIEventDelegate
import com.cf.dubaji.R
import com.cf.dubaji.util.log.CFLog
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity() , IWXAPIEventHandler{

    private lateinit var api : IWXAPI

    private lateinit var delegate : WXAPIEventDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        api = WXAPIFactory.createWXAPI(this, getString(R.string.WECHAT_LOGIN_APP_ID), true)

        delegate = WXAPIEventDelegate(this)

        // A failure while handling the launching intent is only printed, so creation still
        // completes and the debug log is still written.
        try {
            api.handleIntent(intent,this)
        }catch (ex : Exception){
            ex.printStackTrace()
        }
        CFLog.d("WXEntryActivity", "onCreate")
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp?) {
        CFLog.d("WXEntryActivity", "onResp")
        delegate!!.onResp(resp)
    }

    override fun onReq(req: BaseReq?) {
        delegate.onReq(req)
    }


}
