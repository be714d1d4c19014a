/*
 * One shared instance holds the settings from init and the uid set by login and logout.
 * reportEvent builds the whole JSON body on the caller's thread, merging the public properties
 * from the callback with the event's own. Only the HTTP post is handed to a single background
 * thread, so posts leave one after another in the order reported, and their outcome reaches no
 * caller.
 */
package com.cf.ixlador.datareport

import android.content.Context
import android.util.Log
import java.util.UUID
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * The data report SDK: each event (table name and properties, with the public properties, the
 * device id and the logged-in uid) is posted as JSON to the report host, one at a time.
 */
class CFDataReporterSDK private constructor() {
    private val tag = "CFDataReporter"
    /**
     * There is one thread, so a slow post holds back the ones after it.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val client = OkHttpClient()
    private var context: Context? = null
    /**
     * Stays false until init, so events reported before then are dropped, not queued.
     */
    private var enabled = false
    private var appId = ""
    private var channel = ""
    private var url = ""
    private var debug = false
    private var callback: CFDataReportCallback? = null
    /**
     * Sent as the uid of each event; it is empty while no one is logged in.
     */
    private var uid = ""

    companion object {
        private const val SP_NAME = "cf_data_reporter"
        private const val KEY_DEVICE_ID = "device_id"
        private val instance = CFDataReporterSDK()

        @JvmStatic
        fun get(): CFDataReporterSDK = instance
    }

    fun init(
        context: Context,
        enabled: Boolean,
        appId: String,
        channel: String,
        url: String,
        debug: Boolean,
        callback: CFDataReportCallback?
    ) {
        // The application context is kept, so the shared instance holds no Activity.
        this.context = context.applicationContext
        this.enabled = enabled
        this.appId = appId
        this.channel = channel
        this.url = url
        this.debug = debug
        this.callback = callback
    }

    /** A random id kept for this install. */
    fun getDeviceId(): String {
        // Before init there are no preferences to read, so the id is empty.
        val sp = context?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) ?: return ""
        // The first call makes a random UUID and saves it; later calls read the saved one back.
        return sp.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            sp.edit().putString(KEY_DEVICE_ID, it).apply()
        }
    }

    fun login(uid: String) {
        this.uid = uid
    }

    fun logout() {
        uid = ""
    }

    fun reportEvent(tableName: String, properties: CFDataReporterProperties) {
        if (!enabled || context == null || url.isEmpty()) {
            return
        }
        val body = JSONObject()
        body.put("app_id", appId)
        body.put("channel", channel)
        body.put("device_id", getDeviceId())
        body.put("uid", uid)
        body.put("table", tableName)
        // The time is in milliseconds at the moment of the report, not of the send.
        body.put("time", System.currentTimeMillis())
        val props = JSONObject()
        // An event reported before the app's SDKs are set up (the splash reports before LoginAPI.init)
        // goes without the public properties rather than failing the caller.
        runCatching { callback?.getPublicProperties() }.getOrNull()?.getProperties()?.let { pub -> pub.keys().forEach { props.put(it, pub.get(it)) } }
        val own = properties.getProperties()
        // The event's own properties are put after the public ones, so on a shared key the event's
        // value wins.
        own.keys().forEach { props.put(it, own.get(it)) }
        body.put("properties", props)
        if (debug) {
            Log.d(tag, "report $body")
        }
        executor.execute {
            try {
                val request = Request.Builder().url(url)
                    .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())).build()
                // The response is closed unread, and a failure to send is only logged.
                client.newCall(request).execute().close()
            } catch (e: Exception) {
                Log.e(tag, "report $tableName failed: $e")
            }
        }
    }

    fun reportAdvertiserInfo(userType: Int, adAccountId: String, adProjectId: String, adPlanId: String, adMaterialIds: Array<String>) {
        // The material ids go as one string holding a JSON array: for example, ["a","b"] becomes
        // "[\"a\",\"b\"]".
        reportEvent(
            "advertiser_info", CFDataReporterProperties()
                .put("user_type", userType)
                .put("ad_account_id", adAccountId)
                .put("ad_project_id", adProjectId)
                .put("ad_plan_id", adPlanId)
                .put("ad_material_ids", JSONArray(adMaterialIds).toString())
        )
    }

    fun reportOAID(oaid: String) {
        reportEvent("oaid", CFDataReporterProperties().put("oaid", oaid))
    }
}
