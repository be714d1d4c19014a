/*
 * Handles Platform.QQ shares by picking one of two intent-based sharers that use the same activity
 * class but different package names. share tries them in a fixed order by checking which package
 * is installed, so the first sharer wins when both are installed. When neither is installed, it
 * reports NOT_INSTALLED itself. Both inner sharers forward supportPlatform and
 * supportShareContentType to this class, so those rules are defined once here. init does nothing.
 */
package com.ixlador.easyshare.service

import android.content.Context

import com.ixlador.easyshare.ErrorCode
import com.ixlador.easyshare.Platform
import com.ixlador.easyshare.PlatformConfig
import com.ixlador.easyshare.ShareContent
import com.ixlador.easyshare.listener.ShareListener
import com.cf.android.commonlib.packageutil.PackageUtil

/**
 * QQ兼容处理
 */
class QQCompatPlatform: IPlatformService {
    /**
     * Anonymous IntentBasePlatform used only for its share flow; it targets the first package
     * name.
     */
    private val qqIntentBasePlatform = object :IntentBasePlatform() {

        override fun getTargetPkgName(platform: Platform, content: ShareContent): String {
            return "com.tencent.mobileqq"
        }

        override fun getTargetClazz(platform: Platform, content: ShareContent): String {
            return "com.tencent.mobileqq.activity.JumpActivity"
        }

        override fun supportPlatform(platform: Platform): Boolean {
            return  this@QQCompatPlatform.supportPlatform(platform)
        }

        override fun supportShareContentType(platform: Platform, content: ShareContent): Boolean {
            return  this@QQCompatPlatform.supportShareContentType(platform, content)
        }
    }

    /**
     * Same activity class as the first sharer, so only the package name used for the installation
     * check and the ComponentName differs.
     */
    private val timIntentBasePlatform = object :IntentBasePlatform() {

        override fun getTargetPkgName(platform: Platform, content: ShareContent): String {
            return "com.tencent.tim"
        }

        override fun getTargetClazz(platform: Platform, content: ShareContent): String {
            return "com.tencent.mobileqq.activity.JumpActivity"
        }

        override fun supportPlatform(platform: Platform): Boolean {
            return  this@QQCompatPlatform.supportPlatform(platform)
        }

        override fun supportShareContentType(platform: Platform, content: ShareContent): Boolean {
            return  this@QQCompatPlatform.supportShareContentType(platform, content)
        }
    }

    /**
     * 默认实现为空
     */
    override fun init(context: Context, isDebug: Boolean, platformConfig: PlatformConfig) {}

    /**
     * 判断是否支持这个平台
     *
     * @param platform 平台
     */
    override fun supportPlatform(platform: Platform): Boolean {
        // Only QQ is accepted; QQ_ZONE is served by a separate class.
        return  platform==Platform.QQ
    }

    /**
     * 判断是否支持这个分享类型的内容
     * @param platform 平台
     * @param content 被分享的内容
     */
    override fun supportShareContentType(platform :Platform, content: ShareContent): Boolean {
        // WebPage content returns false, which matches IntentBasePlatform building no intent for
        // it.
        return content is ShareContent.Image
                || content is ShareContent.Text
                || content is ShareContent.Video
    }

    /**
     * 分享
     *
     * @param platform 平台
     * @param content 分享内容
     * @param listener 分享回调接口
     *
     */
    override fun share(context: Context,  platform: Platform, content: ShareContent, listener: ShareListener) {
        when {
            // Order matters here: this branch is taken whenever the first package is installed,
            // whether or not the second one is.
            PackageUtil.isPkgInstalled(context, qqIntentBasePlatform.getTargetPkgName(platform, content)) -> {
                qqIntentBasePlatform.share(context, platform, content, listener)
            }
            PackageUtil.isPkgInstalled(context, timIntentBasePlatform.getTargetPkgName(platform, content)) -> {
                timIntentBasePlatform.share(context, platform, content, listener)
            }
            else -> {
                // Reached only when neither package is installed; it reports the same error that
                // IntentBasePlatform.share gives for a missing package.
                listener.onShareError(
                    platform,
                    ErrorCode.NOT_INSTALLED,
                    ErrorCode.getMessage(ErrorCode.NOT_INSTALLED)
                )
            }

        }

    }

}
