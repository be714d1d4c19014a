/*
 * Models the four kinds of shareable content as sealed variants, carrying text, a file path or web
 * page fields. mimeType maps each variant to a MIME type.
 */
package com.ixlador.easyshare

sealed class ShareContent {
    // 文本分享
    data class Text(val text: String) : ShareContent()

    // 图片分享
    data class Image(val imagePath: String) : ShareContent()

    // 视频分享
    data class Video(val videoPath: String) : ShareContent()

    // 网页链接分享
    data class WebPage(
        val url: String,
        val title: String,
        val desc: String = "",
        val thumbnailPath: String? = null
    ) : ShareContent()

    /**
     * The when is exhaustive over the sealed class, so a new variant will not compile until it is
     * given a type here.
     */
    val mimeType: String get() {
        return when (this) {
            is Text -> "text/plain"
            is Image -> "image/*"
            is Video -> "video/*"
            is WebPage -> "text/html"
        }
    }
}
