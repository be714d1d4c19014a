/*
 * An intent-based sharer for Platform.QQ_ZONE that always sends to one fixed package and publish
 * activity, whatever the content. It accepts only text and image content, so video and web pages
 * are rejected.
 */
package com.ixlador.easyshare.service

import com.ixlador.easyshare.Platform
import com.ixlador.easyshare.ShareContent

class QQZoneCompatPlatform : IntentBasePlatform() {
    override fun getTargetPkgName(platform: Platform, content: ShareContent): String {
        return "com.qzone"
    }

    override fun getTargetClazz(platform: Platform, content: ShareContent): String {
        return "com.qzonex.module.operation.ui.QZonePublishMoodActivity"
    }

    override fun supportPlatform(platform: Platform): Boolean {
        return platform == Platform.QQ_ZONE
    }

    override fun supportShareContentType(platform: Platform, content: ShareContent): Boolean {
        return content is ShareContent.Text || content is ShareContent.Image
    }
}
