/*
 * Sends a local image or a web-page link to WeChat chats or Moments through EasyShare. Every
 * method checks its input first and returns silently if the check fails. Otherwise it wraps the
 * content in a ShareContent object, attaches a listener and passes both to EasyShare.share with
 * the target platform. The four methods differ only in content type and platform.
 */
package com.cf.dubaji.module.share

import android.content.Context
import com.ixlador.easyshare.EasyShare
import com.ixlador.easyshare.Platform
import com.ixlador.easyshare.ShareContent
import com.ixlador.easyshare.listener.ShareListener
import com.cf.dubaji.util.ImageUtil

object WxShare {
    private val TAG = "WxShare"

    fun init() {}

    /**
     * 微信朋友圈分享图片
     */
    fun shareImgToWxMoment(context: Context, imgPath: String, shareCallBack: ((success: Boolean) -> Unit)?) {
        // A path that fails the bitmap check ends the call without invoking shareCallBack, so
        // callers get no signal for rejected input.
        if (!ImageUtil.isBitmapValid(imgPath)) {
            return
        }
        val image = ShareContent.Image(imgPath)
        // Only success is forwarded, so shareCallBack only ever receives true.
        val shareListener = object : ShareListener {
            override fun onShareSuccess(platform: Platform) {
                shareCallBack?.invoke(true)
            }
        }
        EasyShare.share(context, Platform.WECHAT_MOMENT, image, shareListener)
    }

    /**
     * 微信好友会话分享图片
     */
    fun shareImgToWxSession(context: Context, imgPath: String, shareCallBack: ((success: Boolean) -> Unit)?) {
        if (!ImageUtil.isBitmapValid(imgPath)) {
            return
        }
        val image = ShareContent.Image(imgPath)
        val shareListener = object : ShareListener {
            override fun onShareSuccess(platform: Platform) {
                shareCallBack?.invoke(true)
            }
        }
        // Platform.WECHAT targets a chat with a friend, unlike WECHAT_MOMENT in the method above.
        EasyShare.share(context, Platform.WECHAT, image, shareListener)
    }


    /**
     * 微信朋友圈分享链接
     */
    fun shareUrlToWxMoment(context: Context, urlStr: String, title: String, desc: String,
                           imgLocalPath: String, shareCallBack: ((success: Boolean) -> Unit)?) {
        // The thumbnail is checked before the link; if either check fails, both the share and the
        // callback are skipped.
        if (!ImageUtil.isBitmapValid(imgLocalPath)) {
            return
        }
        if (urlStr.isEmpty()) {
            return
        }
        // imgLocalPath must be a local file, used as the link's preview image.
        val share = ShareContent.WebPage(urlStr, title, desc, imgLocalPath)
        val shareListener = object : ShareListener {
            override fun onShareSuccess(platform: Platform) {
                shareCallBack?.invoke(true)
            }
        }
        EasyShare.share(context, Platform.WECHAT_MOMENT, share, shareListener)
    }

    /**
     * 微信好友分享链接
     * @param urlStr           链接
     * @param imgLocalPath     预览图地址，本地路径
     */
    fun shareUrlToWxSession(context: Context, urlStr: String, title: String, desc: String,
                            imgLocalPath: String, shareCallBack: ((success: Boolean) -> Unit)?) {
        if (!ImageUtil.isBitmapValid(imgLocalPath)) {
            return
        }
        // Same order of checks as the Moments version; an empty link is rejected even with a valid
        // thumbnail.
        if (urlStr.isEmpty()) {
            return
        }
        val share = ShareContent.WebPage(urlStr, title, desc, imgLocalPath)
        val shareListener = object : ShareListener {
            override fun onShareSuccess(platform: Platform) {
                shareCallBack?.invoke(true)
            }
        }
        EasyShare.share(context, Platform.WECHAT, share, shareListener)
    }
}
