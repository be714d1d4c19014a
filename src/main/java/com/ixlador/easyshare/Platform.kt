package com.ixlador.easyshare

/**
 * The share targets, with the name the share dialog shows.
 */
enum class Platform(val title: String) {
    WECHAT("微信"),
    WECHAT_MOMENT("朋友圈"),
    QQ("QQ"),
    QQ_ZONE("QQ空间"),
    SINA("微博")
}
