/*
 * Holds each platform's share parameters as string key/value pairs. The constructor is private, so
 * the map is filled only through the nested Builder. Each Builder setter stores the given
 * credentials. When any credential is empty, the setter also marks that platform for system
 * sharing with the value "true". getSetupPlatform then reads the same map: a platform is offered
 * if all its credentials are non-empty or its system flag is set. build returns the same instance
 * the setters changed, so later setter calls on that builder still affect the built config.
 */
package com.ixlador.easyshare

class PlatformConfig private constructor() {

    // 定义平台参数Map
    internal val platformParamsMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Returns null for any key that no Builder setter has written; the keys are the PARAMS_
     * constants below.
     */
    fun getParams(key: String): String? {
        return platformParamsMap[key]
    }

    companion object {

        // QQ
        const val PARAMS_QQ_APP_ID = "PARAMS_QQ_APP_ID" // QQ AppId
        /**
         * The Builder writes only "true" here, and only when QQ is set up without an AppId.
         */
        const val PARAMS_QQ_BY_SYSTEM = "PARAMS_QQ_BY_SYSTEM" // 是否使用系统分享

        // 微信
        const val PARAMS_WECHAT_APP_ID = "PARAMS_WECHAT_APP_ID" // 微信分享 AppId
        const val PARAMS_WECHAT_BY_SYSTEM = "PARAMS_WECHAT_BY_SYSTEM" // 是否使用系统分享

        // 新浪
        const val PARAMS_SINA_APP_ID = "PARAMS_SINA_APP_ID" // 新浪微博 AppId
        /**
         * Weibo needs the AppId, AppSecret and redirect URL all non-empty; if any one is empty, it
         * falls back to system sharing.
         */
        const val PARAMS_SINA_APP_SECRET = "PARAMS_SINA_APP_SECRET" // 新浪微博 AppSecret
        const val PARAMS_SINA_REDIRECT_URL = "PARAMS_SINA_REDIRECT_URL" // 新浪微博 重定向地址
        const val PARAMS_SINA_BY_SYSTEM = "PARAMS_SINA_BY_SYSTEM" // 是否使用系统分享

    }

    // 判断所有 Key 对应的值是否均非空
    private fun allKeyNotEmpty(vararg keys: String): Boolean {
        // Stops at the first null or empty value; with no keys passed, the loop is skipped and the
        // result is true.
        keys.forEach {
            val value = platformParamsMap[it]
            if (value.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }


    // 获取当前配置中支持的平台
    fun getSetupPlatform(): List<Platform> {
        val platforms = mutableListOf<Platform>()
        // Either a non-empty AppId or the system flag qualifies. For example, setQQ() stores ""
        // and then sets the flag, so QQ and QQ_ZONE are still listed. A platform whose setter was
        // never called has neither key and is left out.
        if (allKeyNotEmpty(PARAMS_QQ_APP_ID) || allKeyNotEmpty(PARAMS_QQ_BY_SYSTEM)) {
            platforms.add(Platform.QQ)
            platforms.add(Platform.QQ_ZONE) // QQ 空间 与 QQ 共用 AppId
        }
        if (allKeyNotEmpty(PARAMS_WECHAT_APP_ID) || allKeyNotEmpty(PARAMS_WECHAT_BY_SYSTEM)) {
            platforms.add(Platform.WECHAT)
            platforms.add(Platform.WECHAT_MOMENT) // 微信朋友圈 与 微信 共用 AppId
        }
        if (allKeyNotEmpty(
                PARAMS_SINA_APP_ID, PARAMS_SINA_APP_SECRET, PARAMS_SINA_REDIRECT_URL
            ) || allKeyNotEmpty(PARAMS_SINA_BY_SYSTEM)
        ) {
            platforms.add(Platform.SINA)
        }
        // The list keeps the fixed order QQ, QQ_ZONE, WECHAT, WECHAT_MOMENT, SINA, minus any
        // platform that is not set up.
        return platforms
    }

    class Builder {
        /**
         * One config per builder; build hands back this same object, not a copy.
         */
        private val platformConfig = PlatformConfig()

        fun setQQ(appId: String = ""): Builder {
            platformConfig.platformParamsMap[PARAMS_QQ_APP_ID] = appId

            // The flag is never cleared, so setQQ("") followed by setQQ("id") leaves both the
            // AppId and the system flag set.
            if (!platformConfig.allKeyNotEmpty(PARAMS_QQ_APP_ID)) {
                platformConfig.platformParamsMap[PARAMS_QQ_BY_SYSTEM] = "true" // 使用系统分享
            }
            return this
        }

        fun setWeChat(appId: String = ""): Builder {
            platformConfig.platformParamsMap[PARAMS_WECHAT_APP_ID] = appId

            if (!platformConfig.allKeyNotEmpty(PARAMS_WECHAT_APP_ID)) {
                platformConfig.platformParamsMap[PARAMS_WECHAT_BY_SYSTEM] = "true" // 使用系统分享
            }
            return this
        }

        fun setWeibo(
            appId: String = "", appSecret: String = "", redirectUrl: String = ""
        ): Builder {
            platformConfig.platformParamsMap[PARAMS_SINA_APP_ID] = appId
            platformConfig.platformParamsMap[PARAMS_SINA_APP_SECRET] = appSecret
            platformConfig.platformParamsMap[PARAMS_SINA_REDIRECT_URL] = redirectUrl

            // All three values are stored before this check, so even when one is empty the
            // non-empty ones stay in the map.
            if (!platformConfig.allKeyNotEmpty(
                    PARAMS_SINA_APP_ID, PARAMS_SINA_APP_SECRET, PARAMS_SINA_REDIRECT_URL
                )
            ) {
                platformConfig.platformParamsMap[PARAMS_SINA_BY_SYSTEM] = "true" // 使用系统分享
            }

            return this
        }

        fun build(): PlatformConfig {
            return platformConfig
        }
    }
}
