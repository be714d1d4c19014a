/*
 * Gives the static entry point for ad reporting. init builds the ad match URL and starts
 * AdOCPAPlugin, and both reportAd overloads forward to that plugin. The plugin ignores reports
 * until its initialization has finished.
 */
package com.cf.ixlador.ocpa.ad

import android.content.Context
import android.util.Log

import com.cf.ixlador.ocpa.OCPAKeyBehaviour
import com.cf.ixlador.ocpa.OCPAdPlatform
import com.cf.ixlador.ocpa.utils.DeviceUtils

object AdOCPAWrapper {

    private const val TAG = "AD_OCPA"
    private const val URL_PATH = "/api/magic/ad"
    private const val URL_PATH_V2 = "/v2/match/ad/android"

    /**
     * The callback receives the init status on the main thread, through AdOCPAPlugin's handler.
     */
    fun init(
        context: Context,
        appId: String,
        ocpaAdUrl: String,
        channelId: String,
        ocpaClient: String,
        callback: ((Int) -> UInt)? = null
    ) {
        val appVersion = DeviceUtils.getAppVersionName(context)
        Log.i(
            TAG,
            "appVersion=$appVersion, url=$ocpaAdUrl, channelId=$channelId, ocpaClient=$ocpaClient"
        )

        // An empty appId selects /api/magic/ad and any other value selects /v2/match/ad/android.
        // App version 2.0 appends ?ver=2.0.
        val url = if (appId.isEmpty()) {
            "$ocpaAdUrl${URL_PATH}?ver=${appVersion}"
        } else {
            "$ocpaAdUrl${URL_PATH_V2}?ver=${appVersion}"
        }

        AdOCPAPlugin.get().initialize(context, appId, channelId, url, ocpaClient, callback)
    }

    /**
     * Sends the report without ad params; the next overload forwards them as well.
     */
    fun reportAd(
        keyBehaviour: OCPAKeyBehaviour,
        adSource: OCPAdPlatform,
        adPrice: Float? = null
    ) {
        AdOCPAPlugin.get().reportAd(keyBehaviour, adSource, adPrice)
    }

    fun reportAd(
        keyBehaviour: OCPAKeyBehaviour,
        adSource: OCPAdPlatform,
        adPrice: Float? = null,
        adParams: OCPAdParams? = null
    ) {
        AdOCPAPlugin.get().reportAd(keyBehaviour, adSource, adPrice, adParams)
    }
}
