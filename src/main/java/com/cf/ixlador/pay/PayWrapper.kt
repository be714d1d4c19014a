package com.cf.ixlador.pay

import android.content.Context
import android.content.Intent
import com.cf.ixlador.pay.proxy.interfaces.IAccount
import com.cf.ixlador.pay.proxy.interfaces.IPayCallBack
import com.cf.ixlador.pay.proxy.interfaces.IPayRpt

/**
 * The pay SDK: opens the pay page of a URL in PayWebActivity. Payment is a billing service this
 * app does not have, so a closed page always reports that nothing was paid.
 */
class PayWrapper private constructor() {
    private var account: IAccount? = null
    private var payRpt: IPayRpt? = null
    private var callBack: IPayCallBack? = null

    companion object {
        @JvmField
        val instance = PayWrapper()

        @JvmStatic
        fun getInstance(): PayWrapper = instance
    }

    fun init(
        context: Context,
        account: IAccount,
        payAppName: String,
        baseUrl: String,
        channel: String,
        cfAppId: String,
        payRpt: IPayRpt,
        callBack: IPayCallBack
    ) {
        this.account = account
        this.payRpt = payRpt
        this.callBack = callBack
    }

    fun startPayWebView(
        context: Context,
        url: String,
        title: String,
        showTitle: Boolean,
        oaid: String,
        payCodeSource: Map<String, Any>,
        payCodeSourceExtra: Any,
        bgRes: Int = 0
    ) {
        val intent = Intent(context, PayWebActivity::class.java)
            .putExtra(PayWebActivity.KEY_URL, url)
            .putExtra(PayWebActivity.KEY_TITLE, title)
            .putExtra(PayWebActivity.KEY_SHOW_TITLE, showTitle)
            .putExtra(PayWebActivity.KEY_BG_RES, bgRes)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    internal fun onPayPageClosed() {
        callBack?.onPayResult(false)
    }
}
