/*
 * Shares content by sending an explicit ACTION_SEND intent to one activity of another installed
 * app; subclasses only supply the target package and activity class and decide which platforms and
 * content types they accept. share first checks that the package is installed, then fills the
 * intent by content type, putting text in EXTRA_TEXT and image or video files in EXTRA_STREAM as a
 * content Uri built by applyFileIntent. Utils.verifyComponentAvailable then decides whether the
 * activity is started. Each outcome is reported through onShareSuccess or onShareError on the
 * listener, and init does nothing.
 */
package com.ixlador.easyshare.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.ixlador.easyshare.ErrorCode
import com.ixlador.easyshare.Platform
import com.ixlador.easyshare.PlatformConfig
import com.ixlador.easyshare.ShareContent
import com.ixlador.easyshare.Utils
import com.ixlador.easyshare.listener.ShareListener
import com.cf.android.commonlib.packageutil.PackageUtil

import java.io.File

/**
 * 使用Intent来分享, 支持Text, Video， Image的分享
 */
abstract class IntentBasePlatform:  IPlatformService {

    /**
     * 获得目标应用的包
     */
    abstract fun getTargetPkgName(platform: Platform, content: ShareContent):String


    /**
     * 获得目标应用的启动界面的类名
     */
    abstract fun getTargetClazz(platform: Platform, content: ShareContent):String


    /**
     * 默认实现为空
     */
    override fun init(context: Context, isDebug: Boolean, platformConfig: PlatformConfig) {
    }



    override fun share(context: Context, platform: Platform, content: ShareContent, listener: ShareListener) {
        // getTargetPkgName is called here and again when the ComponentName is built, so
        // implementations should return the same name for the same platform and content.
        if (!PackageUtil.isPkgInstalled(context, getTargetPkgName(platform, content))) {
            listener.onShareError(platform, ErrorCode.NOT_INSTALLED, ErrorCode.getMessage(ErrorCode.NOT_INSTALLED))
            return
        }


        val intent = Intent()
        val name = ComponentName(getTargetPkgName(platform, content), getTargetClazz(platform, content))

        try {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the paths configured for the provider, and the catch below reports that as
            // COMPONENT_UNAVAILABLE.
            when (content) {
                is ShareContent.Text -> {
                    intent.action = Intent.ACTION_SEND
                    intent.component = name
                    intent.type = content.mimeType
                    intent.putExtra(Intent.EXTRA_TEXT, content.text)
                }

                is ShareContent.Image -> {
                    applyFileIntent(intent, name, content, context, content.imagePath)
                }

                is ShareContent.Video -> {
                    applyFileIntent(intent, name, content, context, content.videoPath)
                }

                // 网页内容不通过Intent处理
                is ShareContent.WebPage -> {
                }
            }
        } catch (e: IllegalArgumentException) {
            listener.onShareError(platform, ErrorCode.COMPONENT_UNAVAILABLE, ErrorCode.getMessage(ErrorCode.COMPONENT_UNAVAILABLE))
            return
        }

        // onShareSuccess is reported only inside the callback, after startActivity has been
        // called; when the check answers false the intent is never started and
        // COMPONENT_UNAVAILABLE is reported instead.
        Utils.verifyComponentAvailable(context, intent) { isAvailable ->
            if (isAvailable) {
                ContextCompat.startActivity(context, intent, null)
                listener.onShareSuccess(platform)
            } else {
                listener.onShareError(
                    platform,
                    ErrorCode.COMPONENT_UNAVAILABLE,
                    ErrorCode.getMessage(ErrorCode.COMPONENT_UNAVAILABLE)
                )
            }

        }

    }


    /**
     * Used by both the image and video branches. The authority is the host app's package name plus
     * ".EasyShareFileProvider", so a host com.example.app needs a FileProvider declared with
     * authority com.example.app.EasyShareFileProvider.
     */
    private fun applyFileIntent(
        intent: Intent,
        name: ComponentName,
        content: ShareContent,
        context: Context,
        localMediaPath: String
    ) {
        intent.action = Intent.ACTION_SEND
        intent.component = name
        intent.type = content.mimeType
        // 通过FileProvider获取文件Uri
        val fileUri = FileProvider.getUriForFile(
            context, context.getPackageName() + ".EasyShareFileProvider", File(
                localMediaPath
            )
        )
        // Without FLAG_GRANT_READ_URI_PERMISSION the receiving app could not read the content Uri,
        // because a FileProvider does not export its files.
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // 授予临时读取权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }


}
