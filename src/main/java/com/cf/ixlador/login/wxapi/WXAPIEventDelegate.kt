/*
 * Handles WeChat SDK callbacks for its host activity. Every response or request finishes the
 * activity first. Sign-in responses are then passed to the WXApi singleton, which matches each one
 * to its waiting callback.
 */
package com.cf.ixlador.login.wxapi

import android.app.Activity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import java.lang.ref.WeakReference

/**
 * 微信事件处理.
 */
class WXAPIEventDelegate(
    val activity: Activity
) : IWXAPIEventHandler {

    private val activityWeakRef = WeakReference(activity)

    override fun onResp(resp: BaseResp?) {
        when (resp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
            }
            else -> {
            }
        }
        // Finishing happens for every outcome, and before dispatch, so the activity never stays
        // open waiting on the sign-in result.
        activityWeakRef.get()?.finish()

        // The type check guards the cast, because only sign-in responses are SendAuth.Resp.
        if (resp?.type == ConstantsAPI.COMMAND_SENDAUTH) {
            WXApi.instance.onAuthResp(resp as SendAuth.Resp)
        }
    }

    override fun onReq(req: BaseReq?) {
        activityWeakRef.get()?.finish()
    }
}
