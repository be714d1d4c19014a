/*
 * Builds one `ClientExtra` snapshot for OCPA use from device identifiers, app string resources,
 * the channel, and the current values in `DataRptCommonParam` and `DataRptWrapper`. Nothing is
 * cached, so each call picks up whatever those shared values hold at that moment.
 */
package com.cf.dubaji.rpt

import com.cf.android.commonlib.deviceinfo.DeviceUtil
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.ixlador.ocpa.utils.DeviceUtils
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.bean.ClientExtra
import com.cf.dubaji.global.AppInfo

object OcpaParamMaker {

    fun makeOcpaClientExtra(): Any {
        // A null OAID becomes an empty string, so the field is never null.
        val oaid = OCPAWrapper.getOAID(AweApplication.context) ?: ""
        val channel = AppInfo.channelId
        val from = DataRptWrapper.showFrom.toString()
        val spid = DataRptCommonParam.spid.toString()
        val toolId = DataRptCommonParam.functionId
        val aid = DeviceUtil.getAndroidId(AweApplication.context)
        val ua = DeviceUtils.getUserAgent() ?: ""
        val reserve = "0"
        val imei = ""
        val appName = AweApplication.context.getString(R.string.PAY_APP_NAME)
        val ip = DeviceUtil.getIpAddress(AweApplication.context)
        val categoryId = DataRptCommonParam.categoryId
        val appNameType = DataRptWrapper.getAppNameType().toString()
        val appId = AweApplication.context.getString(R.string.CF_APP_ID)
        // Arguments are positional, and `reserve` comes before `ua` here unlike the local
        // declarations; any reorder must follow `ClientExtra`'s constructor.
        val extra = ClientExtra(
            oaid,
            channel,
            from,
            spid,
            toolId,
            aid,
            reserve,
            ua,
            imei,
            appName,
            ip,
            categoryId,
            appNameType,
            appId
        )
        // The return type is `Any`, so callers get an untyped object rather than `ClientExtra`.
        return extra
    }
}
