/*
 * Maps share failure codes to user-facing messages; an unknown code, such as 10002, gets a generic
 * text that includes the number.
 */
package com.ixlador.easyshare

object ErrorCode {
    /** 平台未配置或不支持该内容 */
    const val NOT_SUPPORT = 10001

    /** 目标应用未安装 */
    const val NOT_INSTALLED = 10003

    /** 目标界面不可用 */
    const val COMPONENT_UNAVAILABLE = 10005

    @JvmStatic
    fun getMessage(code: Int): String = when (code) {
        NOT_SUPPORT -> "不支持分享到该平台"
        NOT_INSTALLED -> "未安装该应用，无法分享"
        COMPONENT_UNAVAILABLE -> "分享界面不可用"
        else -> "分享失败($code)"
    }
}
