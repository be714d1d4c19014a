/*
 * Holds the single process-wide state for ad-behaviour reporting. initialize creates the
 * OCPAReport and moves the state from Unknown to InitStart. The state becomes InitFinish only when
 * the asynchronous OAID lookup calls back. reportAd checks that state, wraps the ad source, price
 * and params into ReportParams, sends them, and logs the returned status. Init callbacks are
 * always posted to the main looper, so they never run inside the caller's stack.
 */
package com.cf.ixlador.ocpa.ad

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.cf.ixlador.ocpa.OCPAKeyBehaviour
import com.cf.ixlador.ocpa.OCPAReport
import com.cf.ixlador.ocpa.OCPAdPlatform
import com.cf.ixlador.ocpa.ReportState
import com.cf.ixlador.ocpa.oaid.OAIDHelper

class AdOCPAPlugin {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: AdOCPAPlugin? = null

        private fun getInstance(): AdOCPAPlugin? {
            if (instance == null) {
                instance = AdOCPAPlugin()
            }
            return instance
        }

        @Synchronized
        fun get(): AdOCPAPlugin {
            return getInstance()!!
        }
    }

    private val Tag = "OCPA-AD"

    private var context: Context? = null
    private var ocpaReport: OCPAReport? = null

    private var initState = PluginState.Unknown

    private val uiHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    @Synchronized
    fun initialize(
        ctx: Context,
        appId: String,
        channelId: String,
        ocpaUrl: String,
        ocpaClient: String,
        callback: ((Int) -> UInt)? = null
    ) {
        // A call made after initialization has finished still gets a success callback. The first
        // call's URL and IDs stay in use.
        if (hasInit()) {
            Log.w(Tag, "重复初始化！")
            notifyInitState(ReportState.STATE_SUCCESS, callback)
            return
        }

        // While the OAID lookup is still pending, later callers get -1. Only the first caller's
        // callback later receives success.
        if (isStartingInit()) {
            notifyInitState(-1, callback)
            return
        }

        initState = PluginState.InitStart
        context = ctx

        ocpaReport = OCPAReport(
            context = ctx,
            ocpaUrl = ocpaUrl,
            appId = appId,
            channelId = channelId,
            clientName = ocpaClient
        )

        OAIDHelper.getInstance().getOAIDASync(ctx) {
            initState = PluginState.InitFinish
            notifyInitState(ReportState.STATE_SUCCESS, callback)
        }

    }

    @Synchronized
    fun reportAd(
        keyBehaviour: OCPAKeyBehaviour,
        adSource: OCPAdPlatform,
        adPrice: Float?,
        adParams: OCPAdParams? = null
    ) {
        // Calls made before InitFinish are dropped rather than queued, and the caller is not told.
        if (ocpaReport == null || !hasInit()) {
            Log.e(Tag, "模块未初始化！")
            return
        }

        Log.i(Tag, "reportAd keyBehaviour=$keyBehaviour, adSource=${adSource}, adPrice=${adPrice}")

        // A price of 1.5f is sent as "1.5", and a null price stays null.
        val reportParams = OCPAReport.ReportParams(
            adSource = adSource,
            adPrice = adPrice?.toString(),
            adParams = adParams
        )

        ocpaReport?.report(keyBehaviour, reportParams) { statusCode ->
            if (statusCode == ReportState.STATE_SUCCESS) {
                Log.i(Tag, "reportAd keyBehaviour=$keyBehaviour success")
            } else {
                Log.e(Tag, "reportAd keyBehaviour=$keyBehaviour failed! errorCode=$statusCode")
            }
        }
    }

    private fun hasInit() = PluginState.InitFinish == initState

    private fun isStartingInit() = PluginState.InitStart == initState

    private fun notifyInitState(state: Int, callback: ((Int) -> UInt)?) {
        uiHandler.post {
            callback?.invoke(state)
        }
    }

    enum class PluginState {
        Unknown, // 未知
        InitStart, // 开始初始化
        InitFinish // 初始化完毕
    }
}
