package com.cf.dubaji.model.battery

import android.content.Context
import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.UnlockInfo
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.network.NetworkApi
import com.cf.ixlador.pay.PayWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Unlocks a prop (story, background) by spending battery: buys it at the backend, and when the
 * balance is too low opens the wallet page for this source and order type.
 */
class PayForBatteryRequest {

    fun requestPayByBattery(
        context: Context,
        unlockInfo: UnlockInfo,
        scope: CoroutineScope,
        source: PayForBatterySource,
        orderType: BatteryOrderType,
        callback: (isSuccess: Boolean, isInsufficient: Boolean) -> Unit
    ) {
        scope.launch {
            NetworkApi.buyProp(unlockInfo.propCategory, unlockInfo.propId).onSuccess {
                callback(true, false)
            }.onFailure {
                // 5516001: not enough battery
                val insufficient = it is NetworkException && it.code == 5516001
                if (insufficient) {
                    PayWrapper.getInstance().startPayWebView(
                        context,
                        AppInfo.getPayWalletUrl(source, orderType.value),
                        context.getString(R.string.main_title),
                        true,
                        "",
                        emptyMap(),
                        ""
                    )
                }
                callback(false, insufficient)
            }
        }
    }
}
