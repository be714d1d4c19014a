/*
 * Process-wide singleton that reports ad-attribution events through OCPAReport and keeps the
 * matched advertiser info in LocalKV. initialize moves the state from Unknown to InitStart and
 * waits for an asynchronous OAID lookup. Its callback runs doInit, which sets InitFinish and uses
 * the stored install time to choose an activation or a next-day retention report. A successful
 * activation is saved, forwarded to the data-report module when LibraryUtils finds it, and the
 * user type is posted to the listener on the main thread. Reports are dropped before
 * initialization, and the ad-info getters throw until a context is set.
 */
package com.cf.ixlador.ocpa

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.cf.ixlador.datareport.CFDataReporterSDK
import com.cf.ixlador.ocpa.bean.OcpaResponseBean
import com.cf.ixlador.ocpa.oaid.OAIDHelper
import com.cf.ixlador.ocpa.utils.LibraryUtils
import com.cf.ixlador.ocpa.utils.LocalKV

class OCPAPlugin {

    enum class PluginState {
        Unknown,
        InitStart,
        InitFinish,
    }

    /**
     * A zero field is reloaded from LocalKV on each read, so a type saved later by saveMatchInfo
     * is picked up. Once the value is nonzero, it is returned without reading storage again.
     * Reading it before initialize throws through appContext.
     */
    var userType: Int = 0
        @Synchronized get() {
            if (field != 0) return field
            field = LocalKV.getInt(appContext, KEY_AD_USER_STATE, 0)
            return field
        }
        private set

    private val Tag = "OCPA"

    private var channelId: String = ""
    private var context: Context? = null
    private var ocpaReport: OCPAReport? = null
    private val uiHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Moves only forward, from Unknown to InitStart to InitFinish, and nothing here resets it, so
     * the singleton initializes once per process.
     */
    private var initState = PluginState.Unknown

    companion object {
        private const val KEY_INSTALL_TIME = "ocpa_install_time"
        private const val KEY_AD_USER_STATE = "ad_user_state"
        private const val KEY_AD_ACCOUNT_ID = "ad_account_id"
        private const val KEY_AD_PROJECT_ID = "ad_project_id"
        private const val KEY_AD_PLAN_ID = "ad_plan_id"
        private const val KEY_AD_MATERIAL_ID = "ad_material_id"
        private const val KEY_HAS_OAID_REPORT = "ocpa_has_oaid_report"

        /**
         * The instance and its Context live for the whole process, and get creates it lazily under
         * the companion lock.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: OCPAPlugin? = null

        @Synchronized
        fun get(): OCPAPlugin = instance ?: OCPAPlugin().also { instance = it }
    }

    @Synchronized
    fun initialize(
        ctx: Context, appId: String, channelId: String, ocpaUrl: String,
        ocpaClient: String, callback: OCPAListener?
    ) {
        // InitStart also rejects the call, so a second initialize during the pending OAID lookup
        // is ignored along with its callback.
        if (hasInit() || isStartingInit()) {
            Log.w(Tag, "重复初始化！")
            return
        }
        this.initState = PluginState.InitStart
        this.channelId = channelId
        this.context = ctx
        ocpaReport = OCPAReport(ctx, ocpaUrl, appId, channelId, ocpaClient)
        // doInit waits for the OAID lookup, so reportOAID can later read the cached value.
        OAIDHelper.getInstance().getOAIDASync(ctx) {
            doInit(callback)
        }
    }

    @Synchronized
    private fun doInit(listener: OCPAListener?) {
        // Set first because reportActive and reportRetention return early unless hasInit is true.
        initState = PluginState.InitFinish
        // With no stored install time, getInstallDays returns 1, so a fresh install reports
        // activation. Day 2 reports retention and hands the listener the cached type right away.
        if (isFirstDay()) {
            Log.i(Tag, "新装用户回传")
            reportActive(listener)
        } else if (isNextDay()) {
            Log.i(Tag, "次留用户回传")
            reportRetention()
            listener?.onOCPAUserType(userType)
        } else {
            listener?.onOCPAUserType(userType)
        }
        reportOAID()
        // Saved after the day check, so the first launch still counts as day 1. Later launches
        // keep the first timestamp.
        saveInstallTime()
        Log.i(Tag, "初始化完成")
    }

    @Synchronized
    fun report(keyBehaviour: OCPAKeyBehaviour, completed: ((errCode: Int) -> Unit)? = null) {
        // Before init, completed is never invoked.
        if (ocpaReport == null || !hasInit()) {
            Log.e(Tag, "OCPA SDK未初始化！")
            return
        }
        ocpaReport?.report(keyBehaviour, null) { state ->
            if (state == 0) {
                Log.i(Tag, "回传成功，keyBehaviour=${keyBehaviour}")
            } else {
                Log.e(Tag, "回传失败，keyBehaviour=${keyBehaviour}, errorCode=$state")
            }
            completed?.invoke(state)
        }
    }

    @Synchronized
    fun reportPay(purchaseAmount: Float?) {
        if (ocpaReport == null || !hasInit()) {
            Log.e(Tag, "OCPA SDK未初始化！")
            return
        }
        val requestBuilder = OCPAReport.ReportParams(
            purchaseAmount = purchaseAmount?.toString() ?: ""
        )
        ocpaReport?.report(OCPAKeyBehaviour.KEY_PAY, requestBuilder) { state ->
            if (state == 0) {
                Log.i(Tag, "付费回传成功, state=$state")
            } else {
                Log.e(Tag, "付费回传失败， errorCode=$state")
            }
        }
    }

    @Synchronized
    private fun reportActive(listener: OCPAListener?) {
        if (ocpaReport == null || !hasInit()) {
            notifyAdUserTypeChange(listener)
            return
        }
        // A stored type of 1 means an earlier activation already matched, so no request is made.
        if (userType == 1) {
            notifyAdUserTypeChange(listener)
            return
        }
        ocpaReport?.reportOnce(OCPAKeyBehaviour.KEY_ACTIVE) { state ->
            uiHandler.post {
                if (state.status == 0) {
                    Log.i(Tag, "激活回传成功，用户类型：${state.userType}")
                    notifyMatchSuccess(state)
                    notifyAdUserTypeChange(listener)
                    reportAdvertiserInfo(state)
                } else if (state.status == -6) {
                    // go on
                } else {
                    Log.e(Tag, "激活回传失败， errorCode=${state.status}")
                    notifyAdUserTypeChange(listener)
                }
            }
        }
    }

    @Synchronized
    private fun notifyMatchSuccess(state: OcpaResponseBean) {
        saveMatchInfo(state)
    }

    @Synchronized
    private fun reportRetention() {
        if (ocpaReport == null || !hasInit()) {
            Log.e(Tag, "OCPA SDK未初始化！")
            return
        }
        // Unlike activation, this callback runs on whatever thread OCPAReport uses, and only logs.
        ocpaReport?.reportOnce(OCPAKeyBehaviour.KEY_RETENTION) { state ->
            if (state.status == 0) {
                Log.i(Tag, "次留回传成功, state=${state.status}")
            } else if (state.status == -6) {
                // go on
            } else {
                Log.e(Tag, "次留回传失败， errorCode=${state.status}")
            }
        }
    }

    private fun reportAdvertiserInfo(state: OcpaResponseBean) {
        if (!hasInit()) {
            Log.w(Tag, "OCPA SDK未初始化！")
            return
        }
        // Without the data-report module, the match info is only written to the debug log.
        if (isExistDataReportSDK()) {
            dataReporter?.reportAdvertiserInfo(
                state.userType,
                state.adAccountId,
                state.adProjectId,
                state.adPlanId,
                state.adMaterialIds
            )
        }
        Log.d(Tag, "投放信息：" + state.toString())
    }

    private fun reportOAID() {
        val ctx = appContext
        // The flag is set even when the OAID is empty or the module is absent, so the OAID is
        // offered at most once while the stored flag persists.
        val reported = LocalKV.getBool(ctx, KEY_HAS_OAID_REPORT, false)
        if (reported) {
            // 已经回传过一次了
            return
        }
        val oaid = OAIDHelper.getInstance().getOAIDCache(ctx)
        if (oaid.isNotEmpty() && isExistDataReportSDK()) {
            dataReporter?.reportOAID(oaid)
        }
        LocalKV.put(ctx, KEY_HAS_OAID_REPORT, true)
    }

    private fun saveInstallTime() {
        val ctx = appContext
        val installTime = LocalKV.getLong(ctx, KEY_INSTALL_TIME, 0)
        if (installTime > 0) {
            return
        }
        LocalKV.put(ctx, KEY_INSTALL_TIME, System.currentTimeMillis())
    }

    private fun saveMatchInfo(state: OcpaResponseBean) {
        val ctx = appContext
        LocalKV.put(ctx, KEY_AD_USER_STATE, state.userType)
        // Ids are stored only for type 1. Other types overwrite the type but leave earlier ids
        // untouched.
        if (state.userType == 1) {
            LocalKV.put(ctx, KEY_AD_ACCOUNT_ID, state.adAccountId)
            LocalKV.put(ctx, KEY_AD_PROJECT_ID, state.adProjectId)
            LocalKV.put(ctx, KEY_AD_PLAN_ID, state.adPlanId)
            LocalKV.put(ctx, KEY_AD_MATERIAL_ID, state.adMaterialIds)
        }
    }

    private fun isFirstDay() = getInstallDays() == 1L

    private fun isNextDay() = getInstallDays() == 2L

    private fun getInstallDays(): Long {
        val introTime = LocalKV.getLong(appContext, KEY_INSTALL_TIME, 0)
        if (introTime <= 0) {
            return 1
        }
        // This is whole days elapsed plus one. For example, 30 hours gives 30/24 = 1, which is day
        // 2, and 47 hours is still day 2. A clock set back 5 hours gives 0 + 1, which is day 1.
        return (System.currentTimeMillis() - introTime) / 1000 / 60 / 60 / 24 + 1
    }

    /**
     * Every LocalKV access goes through this, so it throws before initialize.
     */
    private val appContext: Context
        get() = context ?: throw RuntimeException("ocpa not init")

    @Synchronized
    fun getAdAccountId(): String {
        return LocalKV.getString(appContext, KEY_AD_ACCOUNT_ID, "") ?: ""
    }

    @Synchronized
    fun getAdProjectId(): String {
        return LocalKV.getString(appContext, KEY_AD_PROJECT_ID, "") ?: ""
    }

    @Synchronized
    fun getAdMaterialIds(): Array<String> {
        return LocalKV.getStringArray(appContext, KEY_AD_MATERIAL_ID)
    }

    @Synchronized
    fun getAdPlanId(): String {
        return LocalKV.getString(appContext, KEY_AD_PLAN_ID, "") ?: ""
    }

    private fun notifyAdUserTypeChange(listener: OCPAListener?) {
        // Posting runs the callback on the main thread, and it reads userType only when the
        // callback runs.
        uiHandler.post {
            listener?.onOCPAUserType(userType)
        }
    }

    @Synchronized
    private fun isStartingInit() = initState == PluginState.InitStart

    @Synchronized
    private fun hasInit() = initState == PluginState.InitFinish

    private fun isExistDataReportSDK() = LibraryUtils.isExistDataReportSDK()

    /**
     * This getter logs and returns null when the module is missing, even though callers already
     * check isExistDataReportSDK.
     */
    private val dataReporter: CFDataReporterSDK?
        get() = if (!isExistDataReportSDK()) {
            Log.e(Tag, "数据模块不存在，会丢失投放信息回传！")
            null
        } else {
            CFDataReporterSDK.get()
        }
}
