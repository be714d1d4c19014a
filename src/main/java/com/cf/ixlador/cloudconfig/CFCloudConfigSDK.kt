package com.cf.ixlador.cloudconfig

import android.content.Context
import com.cf.ixlador.cloudconfig.util.CloudLog
import com.cf.ixlador.cloudconfig.util.Logger
import config.AppConfig

/**
 * The cloud-config SDK: fetches the app's config from its host, keeps it through RemoteConfigProvider
 * and serves values by section and key.
 */
object CFCloudConfigSDK {

    private val manager: CloudConfigManager
        get() = CloudConfigManager.inst ?: CloudConfigManager().also { CloudConfigManager.inst = it }

    /**
     * @param autoUpdate fetch at once (at most every 30 s, see the provider)
     * @param isTestEnv use the test hosts
     * @param debug log every step
     */
    @JvmStatic
    fun init(
        context: Context,
        appName: String,
        appId: String,
        channel: String,
        autoUpdate: Boolean,
        isTestEnv: Boolean,
        debug: Boolean
    ) {
        AppConfig.context = context.applicationContext
        AppConfig.appName = appName
        AppConfig.packageName = context.packageName
        AppConfig.appId = appId
        AppConfig.channel = channel
        AppConfig.isTestEnv = isTestEnv
        val m = manager
        m.context = context.applicationContext
        m.appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        CloudLog.d("init", "appName=$appName, channel=$channel, test=$isTestEnv, debug=$debug")
        context.contentResolver.registerContentObserver(RemoteConfigProvider.getContentUri(context), false, m.observer)
        m.executor.execute { m.loadCache(RemoteConfigProvider.getConfigInfo(context)) }
        if (autoUpdate) {
            m.scheduleFetch(0)
        }
    }

    @JvmStatic
    fun setLogger(logger: Logger) {
        CloudLog.logger = logger
    }

    /**
     * Fetches now, whatever the interval; [callback] hears on the worker thread whether a newer
     * config was stored.
     */
    @JvmStatic
    fun forceUpdate(callback: (Boolean) -> Unit) {
        val m = manager
        m.executor.execute { callback(m.fetchCloudConfig(true)) }
    }

    @JvmStatic
    fun getVersion(context: Context): String = RemoteConfigProvider.getConfigInfo(context).configVersion

    /**
     * The value under [key] of [section], of the kind of [default]; [default] while none is loaded.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getConfig(section: String, key: String, default: T): T {
        val m = manager
        val v = m.configStore.getValue(m.cache, section, key) ?: return default
        return try {
            when (default) {
                is Int -> (v as? Number)?.toInt() ?: v.toString().toInt()
                is Long -> (v as? Number)?.toLong() ?: v.toString().toLong()
                is Double -> (v as? Number)?.toDouble() ?: v.toString().toDouble()
                is Float -> (v as? Number)?.toFloat() ?: v.toString().toFloat()
                is Boolean -> v as? Boolean ?: (v.toString() == "true" || v.toString() == "1")
                is CharSequence -> v.toString()
                else -> v
            } as T
        } catch (e: Exception) {
            default
        }
    }
}
