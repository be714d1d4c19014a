package com.ixlador.easyshare

import android.content.Context
import android.widget.Toast
import com.ixlador.easyshare.listener.ShareListener
import com.ixlador.easyshare.service.IPlatformService
import com.ixlador.easyshare.service.QQCompatPlatform
import com.ixlador.easyshare.service.QQZoneCompatPlatform
import com.ixlador.easyshare.service.SinaCompatPlatform
import com.ixlador.easyshare.service.WeChatCompatPlatform
import com.ixlador.easyshare.wechat.WeChatPlatform

/**
 * Shares content to the configured platforms: WeChat through its SDK when an app id is set,
 * else by intent, QQ, QZone and Weibo by intent. A failed share is shown to the user.
 */
object EasyShare {
    private val services = mutableListOf<IPlatformService>()

    fun init(context: Context, isDebug: Boolean, platformConfig: PlatformConfig) {
        LogUtils.enabled = isDebug
        services.clear()
        val weChat = if (platformConfig.getParams(PlatformConfig.PARAMS_WECHAT_APP_ID).isNullOrEmpty()) WeChatCompatPlatform() else WeChatPlatform()
        services += listOf(weChat, QQCompatPlatform(), QQZoneCompatPlatform(), SinaCompatPlatform())
        services.forEach { it.init(context.applicationContext, isDebug, platformConfig) }
    }

    fun share(context: Context, platform: Platform, content: ShareContent, listener: ShareListener) {
        val toUser = object : ShareListener {
            override fun onShareSuccess(platform: Platform) = listener.onShareSuccess(platform)

            override fun onShareCancel(platform: Platform) = listener.onShareCancel(platform)

            override fun onShareError(platform: Platform, errorCode: Int, errorMsg: String) {
                LogUtils.e("share to $platform failed: $errorCode $errorMsg")
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                listener.onShareError(platform, errorCode, errorMsg)
            }
        }
        val service = services.firstOrNull { it.supportPlatform(platform) && it.supportShareContentType(platform, content) }
        if (service == null) {
            toUser.onShareError(platform, ErrorCode.NOT_SUPPORT, ErrorCode.getMessage(ErrorCode.NOT_SUPPORT))
            return
        }
        service.share(context, platform, content, toUser)
    }
}
