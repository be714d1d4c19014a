/*
 * Names the integer result codes as constants, so callers compare a response code against a name
 * instead of a bare literal; success is 0, a few codes sit just above 600, and the rest are
 * seven-digit values.
 */
package com.cf.dubaji.network

/**
 * With SOURCE retention the annotation is dropped at compile time, so no class file or reflection
 * sees it.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ErrorCode {

    /**
     * All values here are distinct, so a when over them never has two matching branches; being
     * const, they are inlined into callers at compile time.
     */
    companion object {
        /** 请求成功 */
        const val OK = 0
        /** JSON解析异常  */
        const val VALUE_IS_NULL = 601
        /** 服务器异常  */
        const val SERVER_ERROR = 5001001
        /** 基准错误码  */
        const val CUSTOM_FIRST = 600

        /** 校验失败  */
        const val UNAUTHORIZED = 4001002
        /** token已过期  */
        const val REFRESH_TOKEN_INVALID = 4914004
        /**未登录  */
        const val NEED_LOGIN = 4001004

        /** 有违禁词  */
        const val FORBID_WORDS = 4012005

        /** 文本内容安全不过审  */
        const val CONTENT_NOT_SAFE = 5514002

        /** 存在不支持播放的音频  */
        const val AUDIO_NOT_SUPPORT_PLAY = 5514003

        /**当前工具需要会员  */
        const val NEED_VIP = 5512001

        /** 非法鉴权  */
        const val INVALID_TOKEN = 5510002
        /** token有效期已过期  */
        const val OFFLINE_TOKEN = 5510003

        /**需要绑定设备指纹  */
        const val NEED_DEVICE_BIND = 5511009

        /**余额不足  */
        const val INSUFFICIENT_BALANCE = 5516001

        /**卡余额不足  */
        const val INSUFFICIENT_CARD = 5518001

        /**免费使用额度不足  */
        const val FREE_USAGE_LIMIT_EXCEEDED = 5512004
        /**用户每日免费次数已用完  */
        const val DAILY_FREE_LIMIT_EXCEEDED = 5512006
        /**角色对谈次数已用完  */
        const val ROLE_FREE_USAGE_LIMIT_EXCEEDED = 5512005

        /**角色对谈次数已用完  */
        const val ROLE_DAILY_FREE_LIMIT_EXCEEDED = 5512007
    }
}
