package com.ixlador.easyshare.service

import android.content.Context

import com.ixlador.easyshare.Platform
import com.ixlador.easyshare.PlatformConfig
import com.ixlador.easyshare.ShareContent
import com.ixlador.easyshare.listener.ShareListener

/**
 * 一个平台的实现需要实现的接口
 */
interface IPlatformService {

    /**
     * 适用于在Application#onCreate 或者启动视图Activity#onCreate 来进行平台sdk的初始化
     *
     * @param context 全局的上下文
     * @param isDebug 是否是调试模式
     * @param platformConfig 平台相关配置
     */
    fun init(context: Context, isDebug: Boolean, platformConfig: PlatformConfig)

    /**
     * 判断是否支持这个平台
     *
     * @param platform 平台
     *
     * @return 表示当前实现的服务是否支持这个平台
     */
    fun supportPlatform(platform: Platform): Boolean


    /**
     * 判断是否支持这个分享类型的内容
     * 就是说，微信好友支持图片内容的分享，但是微信朋友圈只支持图片内容的分享
     *
     * 这种限制，可能各个平台都不一样
     *
     * @param platform 平台
     * @param content 被分享的内容
     *
     * @return 表示当前实现是否能够分享这个内容
     */
    fun supportShareContentType(platform: Platform, content: ShareContent): Boolean


    /**
     * 分享
     *
     * @param context 上下文
     * @param platform 平台
     * @param content 分享内容
     * @param listener 分享回调接口
     *
     */
    fun share(context: Context, platform: Platform, content: ShareContent, listener: ShareListener)



    /**
     * 发送消息到对应的平台
     * 默认不需要实现。 平台需要传递消息时才实现，如微信必须实现。
     *
     * @param msgId 消息Id
     * @param params 平台相关的消息参数
     */
    fun receiveMsgToPlatform( msgId:String, params:Map<String, Any>) {

    }
}
