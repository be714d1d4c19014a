/*
 * AppInfo keeps the environment-specific base URLs and the app label, and builds pay and wallet
 * page URLs with query parameters. init() fills every private field. Until it runs, the getters
 * and URL builders see the initial empty strings. The URL builders start from PAYWEB_URL or
 * PAY_WALLET_WEB_URL and append each parameter. A "?" check on the URL so far picks "?" or "&".
 * The debug flag decides the URLs once at init time, while isDebug reads the stored flag on each
 * access.
 */
package com.cf.dubaji.global

import com.cf.dubaji.AweApplication
import com.cf.dubaji.model.battery.PayForBatterySource
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ChannelInfoUtil

object AppInfo {
    private var mNetworkUrl = ""
    private var mPayWebUrl = ""
    private var mPayWalletWebUrl = ""
    private var mOCPAUrl = ""
    private var mDataRptUrl = ""
    private var mLogUploadHost = ""
    private var mMsgCenterUrl = ""
    private var appName = ""

    val DATA_RPT_URL: String get() = mDataRptUrl

    val PAYWEB_URL: String get() = mPayWebUrl

    val PAY_WALLET_WEB_URL: String get() = mPayWalletWebUrl

    val MSG_CENTER_URL: String get() = mMsgCenterUrl

    val NETWORK_URL: String get() = mNetworkUrl

    val OCPA_URL: String get() = mOCPAUrl

    val LOG_UPLOAD_HOST: String get() = mLogUploadHost

    fun getPayUrl(
        fromType: VipPageFromType = VipPageFromType.FROM_UPGRADE,
        vipType: String? = null,
        payShowSource: DataRptWrapper.PayShowSource = DataRptWrapper.PayShowSource.UNKNOWN
    ): String {
        // Only a null vipType falls back to the account's highest VIP type. An explicitly passed
        // empty string yields the bare PAYWEB_URL with no from parameter.
        val vip = vipType ?: AccountProxy.getInstance().highestVipType
        var targetUrl = if (vip.isNullOrEmpty()) {
            PAYWEB_URL
        } else {
            // FORCE sends the VIP type as tabType, other sources as viptype. For example,
            // FROM_UPGRADE with vip "x" gives PAYWEB_URL?from=upgrade&viptype=x.
            if (fromType == VipPageFromType.FORCE) "$PAYWEB_URL?from=${fromType.value}&tabType=${vip}" else "$PAYWEB_URL?from=${fromType.value}&viptype=${vip}"
        }
        val source = payShowSource.value
        // An empty source value adds nothing. Otherwise it joins with "&" when a query already
        // exists, or starts one with "?" for the bare URL.
        if (source.isNotEmpty()) {
            targetUrl = if (targetUrl.contains("?")) {
                "$targetUrl&payshow_Source=$source"
            } else {
                "$targetUrl?payshow_Source=$source"
            }
        }
        return targetUrl
    }

    fun getPayWalletUrl(
        fromType: PayForBatterySource,
        batteryOrderType: Int,
        payShowSource: DataRptWrapper.PayShowSource = DataRptWrapper.PayShowSource.UNKNOWN
    ): String {
        var targetUrl = "$PAY_WALLET_WEB_URL"
        var suffix = ""
        // Sources not listed here leave the suffix empty, so no paytype parameter is added.
        when (fromType) {
            PayForBatterySource.FROM_CHARACTER -> {
                suffix = "character"
            }
            PayForBatterySource.FROM_STORY -> {
                suffix = "story"
            }
            PayForBatterySource.FROM_IMG -> {
                suffix = "imgbg"
            }
            PayForBatterySource.FROM_ME -> {
                suffix = "me"
            }
            else -> {
                suffix = ""
            }
        }
        if (suffix.isNotEmpty()) {
            targetUrl += "?paytype=$suffix"
        }
        // Zero means no order type. For example, FROM_STORY with 3 gives
        // PAY_WALLET_WEB_URL?paytype=story&batteryOrderType=3.
        if (batteryOrderType != 0) {
            targetUrl = if (targetUrl.contains("?")) {
                "$targetUrl&batteryOrderType=$batteryOrderType"
            } else {
                "$targetUrl?batteryOrderType=$batteryOrderType"
            }
        }
        val source = payShowSource.value
        if (source.isNotEmpty()) {
            targetUrl = if (targetUrl.contains("?")) {
                "$targetUrl&payshow_Source=$source"
            } else {
                "$targetUrl?payshow_Source=$source"
            }
        }
        return targetUrl
    }

    val isDebug: Boolean
        get() = AweKeyValue.getBoolean("key_network_test", false)

    /**
     * Calling init() again re-reads the stored flag and rebuilds every URL and the app name.
     */
    fun init() {
        initNetworkUrl()
        initAppName()
    }

    private fun initNetworkUrl() {
        // The flag is read once here, so later changes take effect only after init() runs again;
        // isDebug reads it on every call.
        val isDebug = AweKeyValue.getBoolean("key_network_test", false)
        // In debug mode a stored key_test_env_url replaces the default test API base. The other
        // URLs have no such override.
        mNetworkUrl = if (isDebug) {
            AweKeyValue.getString("key_test_env_url", "http://api.test.example")
        } else {
            "https://api.example"
        }
        mOCPAUrl = if (isDebug) "http://api.test.example" else "https://api.example"
        mPayWebUrl = if (isDebug) "http://vip.test.example/new-android" else "https://vip.example/new-android"
        mPayWalletWebUrl = if (isDebug) "http://vip.test.example/coin" else "https://vip.example/coin"
        // The report URL is the same in both environments.
        mDataRptUrl = "https://report.example"
        mLogUploadHost = if (isDebug) "http://upload.test.example" else "https://upload.example"
        mMsgCenterUrl = if (isDebug) "http://vip.test.example/msg-center" else "https://vip.example/msg-center"
    }

    fun getAppName(): String {
        return appName
    }

    private fun initAppName() {
        // This requires AweApplication.context to be set, and the label comes from the package
        // manager.
        appName =
            AweApplication.context.applicationInfo.loadLabel(AweApplication.context.packageManager).toString()
    }

    /**
     * 默认的充值来源fromType
     */
    enum class VipPageFromType(val value: String) {
        /**
         * The value strings are sent as the from parameter of the pay URL.
         */
        FROM_RENEWAL("renewal"),    //从续费获取vip
        FROM_UPGRADE("upgrade"),    //更新
        FORCE("forceVip")
    }

    const val NETWORK_SECRET_KEY = "YOUR_NETWORK_SECRET_KEY"

    val channelId: String
        get() {
            // This falls back to "0" when no channel id is found.
            return ChannelInfoUtil.getChannelId(AweApplication.context) ?: "0"
        }
}
