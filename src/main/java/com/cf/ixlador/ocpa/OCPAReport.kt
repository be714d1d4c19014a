/*
 * Sends OCPA conversion events to a server. report and reportOnce move onto a single worker thread
 * and fetch the OAID through OAIDHelper. doReport then builds an OcpaRequestBean from device data,
 * the OAID and optional ad parameters, posts it with OCPAHelper.postRequest and parses the reply
 * into an OcpaResponseBean. Results reach callers through doRunnableMainThread on the main looper.
 * reportOnce stores a per-event flag in LocalKV after status 0, so later calls for that event end
 * with status -6 and send nothing.
 */
package com.cf.ixlador.ocpa

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.cf.ixlador.ocpa.ad.OCPAdParams
import com.cf.ixlador.ocpa.bean.OcpaRequestBean
import com.cf.ixlador.ocpa.bean.OcpaResponseBean
import com.cf.ixlador.ocpa.bean.OcpaResponseBeanUtil
import com.cf.ixlador.ocpa.bean.OcpaResponseBeanV2Util
import com.cf.ixlador.ocpa.oaid.OAIDHelper
import com.cf.ixlador.ocpa.utils.DeviceUtils
import com.cf.ixlador.ocpa.utils.LocalKV
import com.cf.ixlador.ocpa.utils.MD5Util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 上报相关对象
 */
class OCPAReport(
    internal val context: Context,
    /**
     * ocpa上报唯一路径
     */
    internal val ocpaUrl: String,
    private val appId: String,
    private val channelId: String,
    private val clientName: String
) {

    private val Tag = "OcpaReport"

    companion object {
        /**
         * Prefix of the LocalKV keys that hold per-event reported flags; the event value is
         * appended, so event 3 gives ocpa_event_3.
         */
        private const val KEY_OCPA_EVENT = "ocpa_event_"
    }

    /**
     * 日志上报线程
     */
    private val executorTask: ExecutorService = Executors.newFixedThreadPool(1)

    /**
     * 主线程线程
     */
    private val uiHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 同步请求
     */
    private fun doReport(
        context: Context,
        url: String,
        eventType: Int,
        oaid: String,
        params: ReportParams? = null
    ): OcpaResponseBean {
        // Holds the app's version name, which is sent as appVersion.
        val osVersion = DeviceUtils.getAppVersionName(context)
        val deviceId = DeviceUtils.getAndroidID(context) ?: ""
        val userAgent = DeviceUtils.getUserAgent() ?: ""
        // The raw OAID goes in oaid and its MD5 in oaidMd5.
        val cookieId = MD5Util.getMD5String(oaid)
        // With null params, all six ad fields below are null in the request.
        val adPrice = params?.adPrice
        val purchaseAmount = params?.purchaseAmount
        val adSource = params?.adSource?.value
        val adPosId = params?.adParams?.adPosId
        val adSceneId = params?.adParams?.adSceneId
        val adSegmentId = params?.adParams?.adSegmentId

        val bean = OcpaRequestBean(
            appId = appId,
            appVersion = osVersion,
            channel_id = channelId,
            android_id = deviceId,
            userAgent = userAgent,
            oaid = oaid,
            oaidMd5 = cookieId,
            client_name = clientName,
            eventType = eventType,
            purchase_amount = purchaseAmount,
            ad_price = adPrice,
            ad_source = adSource,
            ad_pos_id = adPosId,
            ad_scene_id = adSceneId,
            ad_segment_id = adSegmentId
        )

        // Blocking network call; every caller here runs doReport inside doRunnableAsync, off the
        // main thread.
        val response = OCPAHelper.postRequest(url, bean.toJson())
        if (TextUtils.isEmpty(response)) {
            val msg = "doReport failed, response is empty!"
            Log.e(Tag, msg)
            return OcpaResponseBean(-2)
        }

        return try {
            // An empty appId selects the OcpaResponseBeanUtil format and any other appId the V2
            // format; an exception from either parser yields status -3.
            var report = if (appId.isEmpty()) OcpaResponseBeanUtil.parseJson(response)
            else OcpaResponseBeanV2Util.parseJson(response)
            Log.i(Tag, "doReport, eventType=$eventType, $report")
            report
        } catch (e: Exception) {
            e.printStackTrace()
            OcpaResponseBean(-3)
        }
    }

    /**
     * 异步上报，结果在主线程回调
     */
    internal fun doReportAsync(
        context: Context,
        url: String,
        keyBehaviour: Int,
        oaid: String,
        params: ReportParams? = null,
        completed: (Int) -> Unit
    ) {
        // Only the status code, not the whole bean, is handed to completed on the main thread.
        doRunnableAsync {
            val bean = doReport(context, url, keyBehaviour, oaid, params)
            doRunnableMainThread {
                completed.invoke(bean.status)
            }
        }
    }

    /**
     * 异步线程进行日志上报
     */
    internal fun doRunnableAsync(runnable: Runnable?) {
        if (runnable != null) {
            // The pool has one thread, so queued tasks run one at a time in submission order.
            executorTask.execute(runnable)
        }
    }

    /**
     * 主线程执行，比如回调给外部调用
     */
    internal fun doRunnableMainThread(runnable: Runnable?) {
        if (runnable != null) {
            uiHandler.post(runnable)
        }
    }

    /**
     * 是否上报
     */
    private fun isNeedReport(eventType: Int): Boolean {
        // 本地已经上报了就不需要上报
        if (isReported(eventType)) {
            return false
        }

        /**
         * 未配置ocpa渠道ID就不进行上报
         */
        return channelId.isNotEmpty() && channelId != "0"
    }

    /**
     * 本地记录上报情况，只保证上报成功
     */
    private fun isReported(eventType: Int): Boolean {
        // Reads the flag written by setReported; an event never marked yields false.
        return LocalKV.getBool(context, "$KEY_OCPA_EVENT$eventType", false)
    }

    /**
     * 记录上报情况
     */
    internal fun setReported(eventType: Int) {
        LocalKV.put(context, "$KEY_OCPA_EVENT$eventType", true)
    }

    /**
     * 事件上报
     */
    fun report(
        keyBehaviour: OCPAKeyBehaviour,
        params: ReportParams?,
        completed: (Int) -> Unit
    ) {
        doRunnableAsync {
            // No reported flag is read or written here, so the same event can be sent any number
            // of times.
            OAIDHelper.getInstance().getOAIDASync(context) {
                doReportAsync(context, ocpaUrl, keyBehaviour.value, it, params, completed)
            }
        }
    }

    /**
     * 只保证上报1次事件
     */
    fun reportOnce(
        keyBehaviour: OCPAKeyBehaviour,
        completed: (OcpaResponseBean) -> Unit
    ) {
        doRunnableAsync {
            // Fails when the event is already flagged or channelId is empty or "0"; the caller
            // then gets status -6 without a request.
            if (isNeedReport(keyBehaviour.value)) {
                OAIDHelper.getInstance().getOAIDASync(context) {
                    doRunnableAsync {
                        // Checked again once the OAID arrives: a reportOnce for the same event
                        // that was queued earlier may have succeeded meanwhile, and since tasks
                        // run one at a time this check sees its flag.
                        val bean = if (isReported(keyBehaviour.value)) OcpaResponseBean(-6)
                        else doReport(context, ocpaUrl, keyBehaviour.value, it)
                        // Only status 0 sets the flag, so a failed attempt (-2, -3 or any nonzero
                        // server status) can be retried by a later call.
                        if (bean.status == 0) {
                            setReported(keyBehaviour.value)
                        }

                        doRunnableMainThread {
                            completed.invoke(bean)
                        }
                    }
                }
            } else {
                doRunnableMainThread {
                    completed.invoke(OcpaResponseBean(-6))
                }
            }
        }
    }

    /**
     * Optional ad data for report; reportOnce sends none.
     */
    data class ReportParams(
        val adSource: OCPAdPlatform = OCPAdPlatform.AD_PLATFORM_UNKNOWN,
        val adPrice: String? = null,
        val purchaseAmount: String? = null,
        val adParams: OCPAdParams? = null
    )
}
