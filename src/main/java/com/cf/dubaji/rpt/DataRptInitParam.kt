/*
 * Supplies the common properties the data reporter attaches to events. Each `getPublicProperties`
 * call rebuilds them from current login, account, device and channel state, so the values reflect
 * the moment of the call rather than app start. Missing OAID or uid is sent as an empty string, so
 * those keys are always present.
 */
package com.cf.dubaji.rpt

import com.cf.android.commonlib.deviceinfo.DeviceUtil
import com.cf.ixlador.datareport.CFDataReportCallback
import com.cf.ixlador.datareport.CFDataReporterProperties
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.dubaji.AweApplication
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.module.account.AccountProxy

class DataRptInitParam : CFDataReportCallback {
    /**
     * The login check comes first, so `AccountProxy` is asked about phone binding only for a
     * logged-in user: logged out gives 0, logged in and bound gives 1, otherwise 2.
     */
    private fun getLoginParam(): Int {
        if (!LoginAPI.isLogin()) {
            //未登录
            return 0
        }
        //登录了
        val isBindPhone: Boolean = AccountProxy.getInstance().isLoginBound()
        if (isBindPhone) {
            return 1
        }
        return 2
    }

    override fun getPublicProperties(): CFDataReporterProperties {
        val properties = CFDataReporterProperties()
        properties.put("version", "2")
        properties.put("oaid", OCPAWrapper.getOAID(AweApplication.instance) ?: "")
        properties.put("aid", DeviceUtil.getAndroidId(AweApplication.instance))
        properties.put("user_login", getLoginParam()) //0：未登录 1：登录且已绑定 2：登录未绑定
        properties.put("uid", LoginAPI.getUserInfo()?.uid ?: "") //string 内部登录态：统一标识  此字段可以为空
        // The raw `isVip` value from `AccountProxy` is sent as read, with no mapping to a code.
        properties.put("vip_type", AccountProxy.getInstance().isVip)
        properties.put("channel", AppInfo.channelId)
        return properties
    }

}
