package config

import android.content.Context

/**
 * What CFCloudConfigSDK.init was given: the query parameters and the host choice of the config fetch.
 */
object AppConfig {
    lateinit var context: Context
    var isTestEnv = false
    var appName = ""
    var channel = ""
    var packageName = ""
    var appId = ""
}
