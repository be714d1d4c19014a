/*
 * An intent-based sharer for Platform.SINA that sends to one fixed package and composer activity
 * for every share.
 */
package com.ixlador.easyshare.service

import com.ixlador.easyshare.Platform
import com.ixlador.easyshare.ShareContent

/**
 * 新浪微博兼容
 */
class SinaCompatPlatform : IntentBasePlatform() {
    override fun getTargetPkgName(platform: Platform, content: ShareContent): String {
        return "com.sina.weibo"
    }

    override fun getTargetClazz(platform: Platform, content: ShareContent): String {
        return "com.sina.weibo.composerinde.ComposerDispatchActivity"
    }

    override fun supportPlatform(platform: Platform): Boolean {
        return platform == Platform.SINA
    }

    override fun supportShareContentType(platform: Platform, content: ShareContent): Boolean {
        // Text, image and video are accepted, while WebPage content returns false because
        // IntentBasePlatform builds no intent for it.
        return content is ShareContent.Image
                || content is ShareContent.Text
                || content is ShareContent.Video
    }

}
