/*
 * Shares text, images, videos and web pages to WeChat through the OpenSDK's IWXAPI. init must run
 * before any other method: it creates the lateinit wechatApi, registers the app id, and registers
 * it again whenever the refresh broadcast arrives. share first checks that WeChat is installed. It
 * then has buildSendReq map the Platform to a scene and the ShareContent to a media object and
 * message, before sendReq hands the request over. Local files pass through getCompatFilePath and
 * thumbnails through createThumbByteArr, and supportPlatform and supportShareContentType also read
 * wechatApi.
 */
package com.ixlador.easyshare.wechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.content.FileProvider
import com.ixlador.easyshare.ErrorCode
import com.ixlador.easyshare.LogUtils
import com.ixlador.easyshare.Platform
import com.ixlador.easyshare.PlatformConfig
import com.ixlador.easyshare.ShareContent
import com.ixlador.easyshare.listener.ShareListener
import com.ixlador.easyshare.service.IPlatformService
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoFileObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mm.opensdk.utils.ILog
import com.tencent.mm.opensdk.utils.Log
import java.io.ByteArrayOutputStream
import java.io.File

class WeChatPlatform : IPlatformService {

    companion object {
        private const val TAG = "[WeChatPlatform]"
        private const val TRANSACTION_SHARE = "com.ixlador.easyshare.wechat.WeChatPlatform"
    }

    /**
     * Reading this before init has assigned it throws UninitializedPropertyAccessException, which
     * applies to share and supportPlatform as well.
     */
    private lateinit var wechatApi: IWXAPI

    private fun buildSendReq(context: Context, platform: Platform, content: ShareContent): SendMessageToWX.Req {
        val req = SendMessageToWX.Req()
        // Every platform other than WECHAT_MOMENT, including unrelated ones, falls back to the
        // chat session scene.
        val scene = when (platform) {
            Platform.WECHAT -> SendMessageToWX.Req.WXSceneSession
            Platform.WECHAT_MOMENT -> SendMessageToWX.Req.WXSceneTimeline
            else -> SendMessageToWX.Req.WXSceneSession
        }
        val msgObj: WXMediaMessage.IMediaObject
        val wxMediaMsg: WXMediaMessage
        // Both vals are declared without initializers, so each branch must assign msgObj and
        // wxMediaMsg exactly once.
        when (content) {
            is ShareContent.Text -> {
                msgObj = WXTextObject(content.text)
                wxMediaMsg = WXMediaMessage()
                wxMediaMsg.mediaObject = msgObj
                wxMediaMsg.description = content.text
            }
            is ShareContent.Image -> {
                msgObj = WXImageObject().apply {
                    imagePath = getCompatFilePath(context, content.imagePath)
                }
                wxMediaMsg = WXMediaMessage(msgObj)
                // The thumbnail is decoded from the original filesystem path, because the compat
                // path may have become a content URI that decodeFile cannot read.
                wxMediaMsg.thumbData = createThumbByteArr(content.imagePath)
            }
            is ShareContent.Video -> {
                // The title comes from the original file name, since videoPath may be a content
                // URI string by the next line.
                val title = File(content.videoPath).name
                val videoPath = getCompatFilePath(context, content.videoPath)
                msgObj = when (platform) {
                    // 朋友圈使用视频
                    Platform.WECHAT_MOMENT -> WXVideoFileObject(videoPath)
                    // 好友使用文件
                    else -> WXFileObject(videoPath)
                }
                wxMediaMsg = WXMediaMessage(msgObj)
                wxMediaMsg.title = title
            }
            is ShareContent.WebPage -> {
                msgObj = WXWebpageObject(content.url)
                wxMediaMsg = WXMediaMessage(msgObj).apply {
                    title = content.title
                    description = content.desc
                    // A null, empty or undecodable thumbnailPath yields an empty thumbnail array.
                    thumbData = createThumbByteArr(content.thumbnailPath)
                }
            }
        }
        // Every request carries the same transaction string, whatever the content or platform.
        req.transaction = TRANSACTION_SHARE
        req.message = wxMediaMsg
        req.scene = scene
        return req
    }

    private fun createThumbByteArr(imagePath: String?): ByteArray {
        if (imagePath.isNullOrEmpty()) return ByteArray(0)
        // decodeFile returns null for a missing or undecodable file, which also yields an empty
        // array.
        val bitmap = BitmapFactory.decodeFile(imagePath) ?: return ByteArray(0)
        // The image is forced to 100x100 without keeping its aspect ratio, so a 400x200 image is
        // squeezed horizontally to half its width relative to its height.
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true)
        val byteArrayOutputStream = ByteArrayOutputStream()
        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        // The full-size source is recycled once the scaled copy has been compressed.
        bitmap.recycle()
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * When the installed WeChat reports a support level at or above the threshold, the path
     * becomes a FileProvider content URI under authority packageName + ".EasyShareFileProvider".
     * Otherwise the raw path is returned unchanged. getUriForFile throws IllegalArgumentException
     * for files outside the provider's configured roots, which share catches.
     */
    private fun getCompatFilePath(context: Context, filePath: String): String {
        var compatFilePath: String = filePath
        if (wechatApi.wxAppSupportAPI >= 0x27000D00) {
            val file = File(filePath)
            val contentUri = FileProvider.getUriForFile(
                context, context.packageName + ".EasyShareFileProvider", file
            )
            // 告诉微信需要对这个Uri授予读权限
            context.grantUriPermission(
                "com.tencent.mm",
                contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            compatFilePath = contentUri.toString()
        }
        return compatFilePath
    }

    /**
     * An empty or missing app id only logs a warning, and setup continues with that value.
     */
    override fun init(context: Context, isDebug: Boolean, platformConfig: PlatformConfig) {
        val weChatAppId = platformConfig.getParams("PARAMS_WECHAT_APP_ID")
        if (weChatAppId.isNullOrEmpty()) {
            LogUtils.w("$TAG init: PlatformConfig.PARAMS_WECHAT_APP_ID is null or empty!")
        }
        // Routes the SDK's own log output through LogUtils, prefixing each line with TAG and the
        // SDK's tag.
        Log.setLogImpl(object : ILog {
            override fun d(tag: String?, msg: String?) {
                LogUtils.d("$TAG $tag: $msg")
            }

            override fun e(tag: String?, msg: String?) {
                LogUtils.e("$TAG $tag: $msg")
            }

            override fun i(tag: String?, msg: String?) {
                LogUtils.i("$TAG $tag: $msg")
            }

            override fun v(tag: String?, msg: String?) {
                LogUtils.v("$TAG $tag: $msg")
            }

            override fun w(tag: String?, msg: String?) {
                LogUtils.w("$TAG $tag: $msg")
            }

        })
        wechatApi = WXAPIFactory.createWXAPI(context, weChatAppId)
        wechatApi.registerApp(weChatAppId)
        // The receiver registers the same app id again on the refresh action. It is registered on
        // the context passed to init.
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                wechatApi.registerApp(weChatAppId)
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    override fun share(context: Context, platform: Platform, content: ShareContent, listener: ShareListener) {
        // Returning here means no request is built and no file permissions are granted when WeChat
        // is absent.
        if (!wechatApi.isWXAppInstalled) {
            listener.onShareError(platform, ErrorCode.NOT_INSTALLED, ErrorCode.getMessage(ErrorCode.NOT_INSTALLED))
            return
        }
        // An IllegalArgumentException while building, for example from FileProvider, is reported
        // as error code 10005 and nothing is sent.
        val req = try {
            buildSendReq(context, platform, content)
        } catch (e: IllegalArgumentException) {
            listener.onShareError(platform, 10005, ErrorCode.getMessage(10005))
            return
        }
        wechatApi.sendReq(req)
        // Success is reported as soon as the request has been sent
        listener.onShareSuccess(platform)
    }

    /**
     * Only the two WeChat platforms are supported, and Moments additionally depends on the
     * installed app's support level.
     */
    override fun supportPlatform(platform: Platform): Boolean {
        return when (platform) {
            // 微信好友-肯定支持
            Platform.WECHAT -> true
            // 微信朋友圈-版本号不低于553779201才支持
            Platform.WECHAT_MOMENT -> wechatApi.wxAppSupportAPI >= 0x21020001
            else -> false
        }
    }

    override fun supportShareContentType(platform: Platform, content: ShareContent): Boolean {
        // All four content types are accepted for every platform. Because this when is an
        // exhaustive expression, adding a ShareContent subtype stops it compiling until a branch
        // is added.
        return when (content) {
            is ShareContent.Text, is ShareContent.Image, is ShareContent.Video, is ShareContent.WebPage -> true
        }
    }

}
