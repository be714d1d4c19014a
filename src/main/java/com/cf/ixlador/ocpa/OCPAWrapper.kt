/*
 * Gives one static entry point for OAID lookup, install-match initialization and behaviour
 * reporting, and forwards every call to the OAIDHelper and OCPAPlugin singletons. init must run
 * first. It builds the match URL from the base address, the app version and whether an app ID is
 * given, then hands everything to OCPAPlugin.initialize. The user-type and ad-attribution getters
 * return whatever that plugin holds at the moment they are called.
 */
package com.cf.ixlador.ocpa

import android.content.Context
import android.util.Log

import com.cf.ixlador.ocpa.oaid.OAIDHelper
import com.cf.ixlador.ocpa.utils.DeviceUtils
import com.cf.ixlador.ocpa.EnDeCodeUtils

object OCPAWrapper {
    private const val TAG = "OCPA"
    private const val URL_PATH = "/api/legacy/match"
    private const val URL_PATH_V2 = "/v2/match/android"

    /**
     * Returns OAIDHelper's cached value as it is, so the result may be null. getOAIDAsync is the
     * variant that delivers its result through a callback.
     */
    fun getOAID(context: Context): String? {
        val oaid = OAIDHelper.getInstance().getOAIDCache(context)
        Log.i(TAG, "getOAID $oaid")
        return oaid
    }

    fun getOAIDAsync(
        context: Context,
        completed: (oaid: String) -> Unit
    ) {
        OAIDHelper.getInstance().getOAIDASync(context) { completed.invoke(it) }
    }

    fun init(
        context: Context,
        appId: String,
        ocpaUrl: String,
        channelId: String,
        ocpaClient: String,
        callback: OCPAListener? = null
    ) {
        val appVersion = DeviceUtils.getAppVersionName(context)
        Log.i(
            TAG,
            "appVersion=$appVersion, url=$ocpaUrl, channelId=$channelId, ocpaClient=$ocpaClient"
        )

        // An empty appId selects the legacy path and any other value selects the v2 path. With app
        // version 1.2 and base B, this gives B/api/legacy/match?ver=1.2 or
        // B/v2/match/android?ver=1.2.
        val url = if (appId.isEmpty()) {
            "$ocpaUrl${URL_PATH}?ver=${appVersion}"
        } else {
            "$ocpaUrl${URL_PATH_V2}?ver=${appVersion}"
        }

        OCPAPlugin.get().initialize(context, appId, channelId, url, ocpaClient, callback)
    }

    // Decodes the bytes in place with an XOR key
    fun deCodeBytes(bytes: ByteArray) {
        // Applies XOR to the whole array in place, so calling it twice on the same bytes restores
        // the input.
        EnDeCodeUtils.xorEncodeBytes(bytes, 0, bytes.size, "XOR_KEY_PLACEHOLDER".toByteArray())
    }

    fun isOrganicUser(): Boolean{
        // Returns true for every userType except 1.
        return OCPAPlugin.get().userType != 1
    }

    val userType: Int
        get() = OCPAPlugin.get().userType
    val adAccountId: String
        get() = OCPAPlugin.get().getAdAccountId()
    val adProjectId: String
        get() = OCPAPlugin.get().getAdProjectId()
    val adPlanId: String
        get() = OCPAPlugin.get().getAdPlanId()
    val adMaterialIds: Array<String>
        get() = OCPAPlugin.get().getAdMaterialIds()


    fun report(keyBehaviour: OCPAKeyBehaviour, completed: ((errorCode: Int) -> Unit)? = null) {
        OCPAPlugin.get().report(keyBehaviour, completed)
    }

    fun reportPay(purchaseAmount: Float?) {
        OCPAPlugin.get().reportPay(purchaseAmount)
    }

    fun reportRegister() {
        OCPAPlugin.get().report(OCPAKeyBehaviour.KEY_REGISTER)
    }
}
