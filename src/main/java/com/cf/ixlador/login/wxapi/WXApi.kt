/*
 * Runs WeChat sign-in as a singleton. sendAuthReq stores the caller's callback under a fresh task
 * id and sends the request with that id as its state. When the response comes back through
 * onAuthResp, the state finds the callback. A successful code is then handed to
 * UserBehavior.loginWX, and that outcome reaches the callback.
 */
package com.cf.ixlador.login.wxapi

import android.util.Log
import android.widget.Toast
import com.cf.ixlador.login.observer.UserCallback
import com.cf.ixlador.login.proxy.LoginAppProxy
import com.cf.ixlador.login.user.UserBehavior
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.lang.ref.SoftReference

class WXApi private constructor() {

    /**
     * Created on first use from LoginAppProxy's context and wxId, so those must be set before any
     * member here is touched.
     */
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(LoginAppProxy.context, LoginAppProxy.wxId, true)
    }

    /**
     * Held through soft references, so a callback may be cleared under memory pressure. Its result
     * is then dropped without notice.
     */
    private val authCallbacks: MutableMap<String, SoftReference<WXAuthCallback>> by lazy {
        mutableMapOf()
    }

    private fun detectAvailable(block: () -> Unit) {
        if (!api.isWXAppInstalled) {
            Toast.makeText(LoginAppProxy.context, "请先安装微信", Toast.LENGTH_SHORT).show()
            block.invoke()
        }
    }

    fun onAuthResp(resp: SendAuth.Resp) {
        // The auth code is a credential, so it is left out of the log
        Log.d("WXApi#onAuthResp", "errCode: ${resp.errCode}, errStr: ${resp.errStr}, state: ${resp.state}")
        // Removing rather than reading means each state is answered at most once. A repeated or
        // unknown state logs and returns.
        val authCallback = authCallbacks.remove(resp.state)
        if (authCallback == null) {
            Log.d("WXApi#onAuthResp", "no pending auth request for state: ${resp.state}")
            return
        }
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            authCallback.get()?.onFail(resp.errCode, "errCode: ${resp.errCode}, errStr: ${resp.errStr}")
            return
        }
        // Only an ERR_OK response reaches here. Its code is exchanged for a login, and the
        // callback sees the outcome of that call rather than of the WeChat step.
        UserBehavior.instance.loginWX(resp.code, object : UserCallback {
            override fun onFail(errCode: Int, errMsg: String?) {
                Log.d("WXAuthDelegate", "bind wechat failed, errCode: $errCode, errMsg: $errMsg")
                authCallback.get()?.onFail(errCode, "errCode: $errCode, errMsg: $errMsg")
            }

            override fun onSuccess() {
                Log.d("WXAuthDelegate", "bind wechat successfully")
                authCallback.get()?.onSuccess()
            }
        })
    }

    fun sendAuthReq(callback: WXAuthCallback) {
        // When WeChat is missing, only a toast is shown and the callback is never called.
        if (!api.isWXAppInstalled) {
            Toast.makeText(LoginAppProxy.context, "请先安装微信", Toast.LENGTH_SHORT).show()
            return
        }

        val task = WXAuthTask(api)
        authCallbacks[task.taskId] = SoftReference(callback)
        task.execute()
    }

    /**
     * Compares the installed WeChat's supported API level against a fixed minimum.
     */
    val isProviderSupported: Boolean
        get() = api.wxAppSupportAPI >= 654314752

    val isWXAppInstalled: Boolean
        get() = api.isWXAppInstalled

    companion object {
        private const val TAG = "WXApi"

        /**
         * Synchronized lazy init gives one shared instance, so every request and response goes
         * through the same callback map.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WXApi()
        }
    }
}
