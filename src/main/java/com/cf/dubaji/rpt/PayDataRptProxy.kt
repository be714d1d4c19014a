/*
 * Connects the pay SDK's report and result interfaces to the app. Pay reports go to
 * DataRptWrapper, and pay-page close results are only logged. InstanceHelper builds one shared
 * instance the first time it is accessed, and both the companion's instance and getInstance()
 * return that same object.
 */
package com.cf.dubaji.rpt

import com.cf.android.commonlib.deviceinfo.DeviceUtil
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.ixlador.ocpa.utils.DeviceUtils
import com.cf.ixlador.pay.proxy.interfaces.IPayCallBack
import com.cf.ixlador.pay.proxy.interfaces.IPayRpt
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.bean.ClientExtra
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.util.log.CFLog

class PayDataRptProxy : IPayRpt, IPayCallBack {
override fun payReport(tableName: String, mapParam: Map<String, Any>, rptTransParam: Any?) {
// mapParam is copied into a new mutable HashMap. rptTransParam must be a MutableMap or null, or
// the cast throws ClassCastException.
DataRptWrapper.reportPay(tableName,HashMap<String, Any?>(mapParam),rptTransParam as MutableMap<String, Any?>?)
}

override fun onPayResult(isPaid: Boolean) {
CFLog.i("PayDataRptProxy", "pay page closed, paid=$isPaid")
}

fun makeOcpaPayClientExtra(tabId: Int, functionId: String): Any {
val oaid = OCPAWrapper.getOAID(AweApplication.context)
// A missing OAID or user agent becomes an empty string. The from value and tabId are passed as
// strings.
return ClientExtra(
oaid ?: "",
AppInfo.channelId,
DataRptWrapper.AppFrom.APP_FROM_USER.from.toString(),
tabId.toString(),
functionId,
DeviceUtil.getAndroidId(AweApplication.context),
"0",
DeviceUtils.getUserAgent() ?: "",
"",
AweApplication.context.getString(R.string.PAY_APP_NAME),
DeviceUtil.getIpAddress(AweApplication.context)
)
}

fun makeRptPaySource(tabId: Int, functionId: String): Map<String, Any> {
return DataRptWrapper.makeRptSourceParam(tabId, functionId)
}

// Holder for the shared instance
object InstanceHelper {
val sSingle = PayDataRptProxy()
}

companion object {
@JvmField
val instance = InstanceHelper.sSingle

fun getInstance(): PayDataRptProxy {
return InstanceHelper.sSingle
}
}

}

/**
 * The pay SDK's report and result callback is PayDataRptProxy; the pay callers name it so.
 */
typealias PayCallBackProxy = PayDataRptProxy
