/*
 * A single intent-based sharer serves both Platform.WECHAT and WECHAT_MOMENT. Both use one
 * package, and the platform decides the target activity and which content is allowed.
 */
package com.ixlador.easyshare.service

import com.ixlador.easyshare.Platform
import com.ixlador.easyshare.ShareContent

/**
 * 微信兼容
 */
class WeChatCompatPlatform: IntentBasePlatform() {
    override fun supportPlatform(platform: Platform): Boolean {
        return  arrayListOf(
            Platform.WECHAT,
            Platform.WECHAT_MOMENT
        ).contains(platform)
    }

    override fun supportShareContentType(platform: Platform, content: ShareContent): Boolean {
        // WECHAT_MOMENT accepts images only, WECHAT accepts image, text or video, and WebPage is
        // rejected for both.
        return when(platform) {
            Platform.WECHAT_MOMENT -> {
                content is ShareContent.Image
            }

            else -> {
                content is ShareContent.Image
                        || content is ShareContent.Text
                        || content is ShareContent.Video
            }

        }
    }

    override fun getTargetClazz(platform: Platform, content: ShareContent): String {
        // The else branch also catches any platform that supportPlatform refuses, so callers
        // should check supportPlatform first.
        return  when(platform) {
            Platform.WECHAT_MOMENT -> "com.tencent.mm.ui.tools.ShareToTimeLineUI"
            else ->  "com.tencent.mm.ui.tools.ShareImgUI"
        }
    }

    override fun getTargetPkgName(platform: Platform, content: ShareContent): String {
        return  "com.tencent.mm"
    }
}
