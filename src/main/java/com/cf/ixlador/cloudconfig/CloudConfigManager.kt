/*
 * Keeps a remote configuration up to date and loads it into an in-memory cache. fetchCloudConfig
 * runs on the single-thread executor and goes through a series of gates: a recent update, network
 * state, the fetch interval and a provider-granted update permit. It then asks the server for the
 * online version, downloads the config when that version differs, saves it to a file and records
 * version, time and path through RemoteConfigProvider. loadCache reads that file, groups the
 * entries into ConfigCache.dataMap under a lock and posts onCacheChanged on the main thread. The
 * content observer reloads the cache whenever the provider reports a change.
 */
package com.cf.ixlador.cloudconfig

import android.content.ContentValues
import android.content.Context
import android.database.ContentObserver
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.cf.android.commonlib.deviceinfo.DeviceUtil
import com.cf.ixlador.cloudconfig.util.CloudLog

import support.HttpClient
import support.VersionComparer

import config.AppConfig
import config.ConfigCache
import config.ConfigRecord
import config.ConfigStore

import org.json.JSONException
import org.json.JSONObject

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executors

class CloudConfigManager {

    /**
     * Main-thread handler; it also serves as the observer's callback handler and is where
     * onCacheChanged is delivered.
     */
    val handler = Handler(Looper.getMainLooper())
    var appVersion = ""
    /**
     * One worker thread, so fetches and observer-triggered loads run one after another and never
     * overlap.
     */
    val executor = Executors.newFixedThreadPool(1)
    @Volatile
    var fetching = false
    val cache = ConfigCache()
    val configStore = ConfigStore()
    /**
     * Stays null until assigned; fetchCloudConfig returns false while it is null.
     */
    var context: Context? = null
    /**
     * onChange arrives on the main thread, so the file read and parse are moved onto the executor.
     */
    val observer: ContentObserver = object : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            CloudLog.d(TAG_PREFIX, "收到云控配置有变化的通知")
            executor.execute { loadCache(RemoteConfigProvider.getConfigInfo(context)) }
        }
    }

    companion object {
        private const val TAG_PREFIX = "RemoteConfig"
        private const val DBG_TAG = "LocalConfig"
        private const val FETCH_INTERVAL_SEC = 10800L

        @JvmField
        var inst: CloudConfigManager? = null

        @JvmStatic
        fun emptyToNull(str: String?): String? {
            return if (TextUtils.isEmpty(str)) null else str
        }
    }

    /**
     * The delay is given in seconds and converted to milliseconds, so 5 becomes 5000 ms. A delay
     * of zero queues the fetch at once. Either way the fetch runs on the executor and not on the
     * main thread, and it always passes true, so the three-hour interval gate is skipped.
     */
    fun scheduleFetch(delaySeconds: Long) {
        CloudLog.d(TAG_PREFIX, "Fetch remote config delay time:$delaySeconds")
        val fetchCloudConfigRunner = Runnable { fetchCloudConfig(true) }
        if (0L == delaySeconds) {
            executor.execute(fetchCloudConfigRunner)
        } else {
            handler.postDelayed({ executor.execute(fetchCloudConfigRunner) }, delaySeconds * 1000)
        }
    }

    /**
     * 更新云控配置，会自动去重
     *
     * @param ignoreCheckLate 是否忽略调用的间隔限制
     * @return 是否拉取到最新配置，外部可利用该返回值判断自行实现逻辑
     */
    fun fetchCloudConfig(ignoreCheckLate: Boolean): Boolean {
        // With no context nothing can be queried, so the call reports no update.
        val context = context ?: return false
        // 确保不与其他进程竞争
        var canUpdate = 0
        // 如果配置已经存在，则不需要重复更新
        val latestCloudConfiguration = RemoteConfigProvider.getConfigInfo(context)
        // If the stored record has a version, an existing file and was updated no more than 60,000
        // ms ago, it counts as current and the call returns true without touching the network.
        if (latestCloudConfiguration.configVersion.isNotEmpty() && !TextUtils.isEmpty(
                latestCloudConfiguration.configPath
            ) && File(latestCloudConfiguration.configPath).exists() && System.currentTimeMillis() - latestCloudConfiguration.lastUpdateTime <= 1000 * 60
        ) {
            CloudLog.d(TAG_PREFIX, "配置刚刚更新过，可以认为是最新的，忽略本次更新")
            return true
        }

        // 判断网络状态
        val networkType = DeviceUtil.getNetworkType(context)
        // A network type of 0 from DeviceUtil is treated as no connection.
        if (networkType == 0) {
            CloudLog.e(TAG_PREFIX, "网络异常!")
            return false
        }

        // 判断间隔时间，如果在限制内则认为不需要更新
        val cloudConfiguration = RemoteConfigProvider.getConfigInfo(context)
        // FETCH_INTERVAL_SEC is 10800, so the window is 10,800,000 ms, or three hours. A caller
        // passing false that asks again within three hours of the last recorded update gets false.
        if (cloudConfiguration.configVersion.isNotEmpty() && !TextUtils.isEmpty(cloudConfiguration.configPath) && File(
                cloudConfiguration.configPath
            ).exists() && System.currentTimeMillis() - cloudConfiguration.lastUpdateTime <= 1000 * FETCH_INTERVAL_SEC && !ignoreCheckLate
        ) {
            CloudLog.d(TAG_PREFIX, "还未到达请求的默认时间间隔")
            return false
        }
        // The projection carries a command for the provider rather than a column list. The first
        // column of the first row is read as an int permit. A null cursor, an empty cursor or a
        // negative value all leave canUpdate at 0.
        val command = arrayOf("can_run_update")
        context.contentResolver?.let {
            it.query(RemoteConfigProvider.getContentUri(context), command, null, null, null)
        }.also { cursor ->
            cursor?.let {
                if (cursor.moveToNext()) {
                    canUpdate = cursor.getInt(0)
                    if (canUpdate < 0) {
                        canUpdate = 0
                    }
                }
                cursor.close()
            }
        }
        if (canUpdate == 0) {
            CloudLog.d(TAG_PREFIX, "忽略本次更新，可能有其他进程正在更新")
            return false
        }
        CloudLog.d(TAG_PREFIX, "开始查询线上版本号")

        // AppConfig.isTestEnv selects between the test and production version endpoints, and the
        // app name is part of the path.
        val queryVersionUrl =
            if (AppConfig.isTestEnv) "http://test-up.config-service.example/${AppConfig.appName}/getversions.php" else "https://up.config-service.example/${AppConfig.appName}/getversions.php"
        val updateFlowResult = HttpClient.get(queryVersionUrl)
        // 步骤1：检查线上版本配置
        var newVersion: String? = null
        if (TextUtils.isEmpty(updateFlowResult)) {
            CloudLog.e(TAG_PREFIX, "查询线上版本号失败!")
        } else {
            CloudLog.d(TAG_PREFIX, "线上版本配置：$updateFlowResult")
            try {
                // optString returns "" when business_config is absent. newVersion therefore stays
                // null only when the request was empty, the JSON was invalid or "data" was
                // missing.
                val updateData = JSONObject(updateFlowResult!!)
                val versionInfo = updateData.optJSONObject("data")
                if (versionInfo != null) {
                    newVersion = versionInfo.optString("business_config", "")
                    CloudLog.d(TAG_PREFIX, "线上版本号：$newVersion")
                } else {
                    CloudLog.e(TAG_PREFIX, "解析版本信息失败，数据为空!")
                }
            } catch (e: JSONException) {
                CloudLog.e(TAG_PREFIX, "解析版本信息失败，格式错误!")
                e.printStackTrace()
            }
        }
        if (newVersion == null) {
            return false
        }

        // 步骤2：对比云控配置版本，是否有更新
        val local = RemoteConfigProvider.getConfigInfo(context)
        // No download happens when a local file exists and VersionComparer.compare returns zero or
        // less. Only last_update_time is written in that case, which restarts the three-hour
        // window used by the interval gate.
        if (local.configPath.isNotEmpty() && File(local.configPath).exists() && VersionComparer.compare(
                newVersion,
                local.configVersion
            ) <= 0
        ) {
            CloudLog.d(TAG_PREFIX, "云控配置未发生变化")

            // 如果版本一样，没有更新则记录更新时间，是为了防止频繁更新
            try {
                // This local shadows the non-null context with the nullable field, which is why
                // the calls below use safe calls.
                val context = context
                val lastUpdateTime = System.currentTimeMillis()
                val values = ContentValues()
                values.put("last_update_time", lastUpdateTime)
                context?.contentResolver?.insert(
                    RemoteConfigProvider.getContentUri(context),
                    values
                )
            } catch (e: Exception) {
            }
            return false
        } else {
            CloudLog.d(TAG_PREFIX, "云控配置有更新：$newVersion")
        }

        // 步骤3：请求云控接口，获取更新内容
        CloudLog.d(TAG_PREFIX, "doFetchCloudConfig => 开始下拉云控配置:$newVersion")
        var downloadUri: String? = null
        val versionQueryParams = StringBuffer()
        // Built from the resource locale, or the default locale when that is missing, as language
        // plus "_" plus country, for example "en_US". With no context the result is just "_".
        val lan: String = this.context?.let {
            (it.resources?.configuration?.locale ?: Locale.getDefault()).language
        }.orEmpty() + "_" + this.context?.let {
            (it.resources?.configuration?.locale ?: Locale.getDefault()).country
        }.orEmpty()
        val apkVersion: String = appVersion
        val channelId: String = AppConfig.channel
        // A null inside a string template prints as the text null, so an empty value is sent as
        // "null" rather than omitted.
        versionQueryParams.append("?lan=${emptyToNull(lan)}")
        versionQueryParams.append("&apkversion=${emptyToNull(apkVersion)}")
        versionQueryParams.append("&channelid=${emptyToNull(channelId)}")
        versionQueryParams.append("&osversion=${emptyToNull(Build.VERSION.RELEASE)}")
        // The first three characters of the SIM operator code form the MCC. Codes shorter than
        // three characters, and a missing context, give "".
        val mcc = this.context?.let {
            val tm: TelephonyManager =
                it.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val mccmnc = tm.simOperator
            if (mccmnc != null && mccmnc.length >= 3) mccmnc.substring(0, 3) else ""
        } ?: ""
        versionQueryParams.append("&mcc=${emptyToNull(mcc)}")
        val model = android.os.Build.MODEL
        if (!TextUtils.isEmpty(model)) {
            // Spaces in the device model become underscores so the value has no spaces in the
            // query string.
            val name: String = model.replace(" ", "_")
            versionQueryParams.append("&device=").append(name)
        } else {
            versionQueryParams.append("&device=").append("null")
        }
        versionQueryParams.append("&pkg=${emptyToNull(AppConfig.packageName)}")
        versionQueryParams.append("&version=${1}")
        versionQueryParams.append("&aid=${emptyToNull(AppConfig.appId)}")
        downloadUri =
            (if (AppConfig.isTestEnv) "http://test.config-service.example/api/GetCloudMsgAdv" else "https://ws.config-service.example/api/GetCloudMsgAdv") + versionQueryParams.toString()

        CloudLog.i(TAG_PREFIX, downloadUri)
        val content: String? = HttpClient.get(downloadUri)

        // 步骤4：保存到本地，更新到当前缓存
        var isFinish = false
        if (!TextUtils.isEmpty(content)) {
            try {
                val data = JSONObject(content!!)
                // Only an explicit error of 0 counts as success. A missing "error" field defaults
                // to -1 and is logged as a failure.
                if (data.optInt("error", -1) == 0) {
                    CloudLog.d(
                        TAG_PREFIX, "doFetchCloudConfig => 下拉云控配置成功"
                    )
                    // The whole response object is re-serialized and stored for this version. A
                    // null path means the file was not written, and then the provider is not
                    // updated.
                    val localPath: String? =
                        ConfigCache.saveContent(newVersion, data.toString())
                    if (localPath != null) {
                        CloudLog.d(
                            TAG_PREFIX, "doFetchCloudConfig => 缓存本地成功"
                        )
                        // Fills the in-memory cache first and then publishes the record to the
                        // provider.
                        saveToProvider(newVersion, localPath)
                        isFinish = true
                    } else {
                        CloudLog.e(
                            TAG_PREFIX, "doFetchCloudConfig => 缓存本地失败"
                        )
                    }
                } else {
                    CloudLog.e(
                        TAG_PREFIX, "doFetchCloudConfig => failed for content:\n$content"
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // True only when the download was parsed, written to a file and handed to saveToProvider.
        return isFinish
    }

    /**
     * loadCache runs before the context check, so the in-process cache is refreshed even when the
     * provider cannot be written. The insert stores all three fields, and any exception from the
     * resolver is swallowed.
     */
    fun saveToProvider(newVersion: String, localPath: String) {
        val info = ConfigRecord()
        info.configVersion = newVersion
        info.lastUpdateTime = System.currentTimeMillis()
        info.configPath = localPath
        loadCache(info)
        val ctx = context ?: return
        val values = ContentValues()
        values.put("config_version", info.configVersion)
        values.put("last_update_time", info.lastUpdateTime)
        values.put("config_path", info.configPath)
        try {
            ctx.contentResolver?.insert(RemoteConfigProvider.getContentUri(ctx), values)
        } catch (e: Exception) {
        }
    }

    /**
     * Nothing is loaded when the record lacks a version or a path. Nothing is loaded either when
     * VersionComparer.compare of the cached version against the record's version is zero or more,
     * so reloading the same version twice is a no-op.
     */
    fun loadCache(remoteConfigInfo: ConfigRecord) {
        if (!(remoteConfigInfo.configVersion.isNotEmpty() && !TextUtils.isEmpty(remoteConfigInfo.configPath))) {
            CloudLog.logger.w(
                "[CFCloudConfig]",
                "[RemoteConfig] 本地没有配置缓存"
            )
            return
        }
        val cacheVersion = synchronized(cache) { cache.version }
        if (VersionComparer.compare(
                cacheVersion,
                remoteConfigInfo.configVersion
            ) >= 0
        ) {
            CloudLog.d(
                TAG_PREFIX,
                "当前加载的配置已经是最新，忽略本次加载, cacheVersion =" + cacheVersion + ", remoteVersion=" + remoteConfigInfo.configVersion
            )
            return
        }
        val version = remoteConfigInfo.configVersion
        // 读取本地缓存文件，失败时为 null
        var jsonObj: JSONObject? = null
        if (!TextUtils.isEmpty(remoteConfigInfo.configPath)) {
            var reader: FileReader? = null
            var bufferedReader: BufferedReader? = null
            try {
                val buffer = StringBuffer()
                // The file is read outside the cache lock. Lines are joined without separators,
                // which leaves the JSON text parseable. Any read or parse error leaves jsonObj
                // null.
                reader = FileReader(File(remoteConfigInfo.configPath))
                bufferedReader = BufferedReader(reader)
                while (true) {
                    val line = bufferedReader.readLine() ?: break
                    buffer.append(line)
                }
                if (buffer.length > 0) {
                    jsonObj = JSONObject(buffer.toString())
                }
            } catch (e: Exception) {
            } finally {
                try {
                    reader?.close()
                } catch (e: IOException) {
                }
                try {
                    bufferedReader?.close()
                } catch (e: IOException) {
                }
            }
        }
        val loadSuccess = synchronized(cache) {
            jsonObj?.let { j ->
                // copy过来，解析错误的时候恢复，防止map被攻破
                val tmp = HashMap(cache.dataMap)
                cache.dataMap.clear()
                try {

                    val jsData = j.getJSONArray("data")
                    if (1 > jsData.length()) {
                        cache.dataMap = tmp
                        return@let false
                    }

                    val total = jsData.length()
                    for (i in 0 until total) {
                        val obj = jsData.getJSONObject(i)
                        // Entries are grouped first by func_type and then by section. For example,
                        // two entries with func_type 3 and section "a" end up in the same list,
                        // dataMap[3]["a"].
                        val sectionMap =
                            if (cache.dataMap.containsKey(obj.optInt("func_type"))) cache.dataMap[obj.optInt(
                                "func_type"
                            )]!! else HashMap()
                        val arr = sectionMap[obj.optString("section")] ?: ArrayList()
                        val cd = ConfigData()
                        cd.funcType = obj.optInt("func_type")
                        cd.priority = obj.optInt("priority")
                        cd.section = obj.optString("section")
                        // key_value is kept as its JSON text. get throws when the key is missing,
                        // which rolls back the whole load.
                        cd.data = obj.get("key_value").toString()
                        arr.add(cd)
                        sectionMap[obj.optString("section")] = arr
                        cache.dataMap[obj.optInt("func_type")] = sectionMap
                    }
                    cache.dataMap.keys.forEach {
                        val obj = cache.dataMap[it]!!
                        obj.keys.forEach { key ->
                            val arr = obj[key]!!
                            // Only lists with more than one entry are sorted, using ConfigData's
                            // natural ordering.
                            if (arr.size > 1) {
                                Collections.sort(arr)
                                obj[key] = arr
                            }
                        }
                        cache.dataMap[it] = obj
                    }
                    cache.dataMap.size > 0
                } catch (e: Exception) {
                    cache.dataMap = tmp
                    false
                }
            } ?: false
        }

        // The version is recorded only for a non-empty map, so a failed load leaves the old
        // version in place and a later call can retry. Listeners are notified on the main thread
        // after the lock is released.
        if (loadSuccess) {
            CloudLog.d(DBG_TAG, "本地云控缓存加载成功")
            synchronized(cache) {
                if (cache.dataMap.size > 0) {
                    cache.version = version
                }
            }
            handler.post { cache.onCacheChanged() }
        } else {
            CloudLog.e(DBG_TAG, "本地云控缓存加载失败!")
        }
    }
}
