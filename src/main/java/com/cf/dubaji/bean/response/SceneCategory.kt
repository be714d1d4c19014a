/*
 * Gson fills these fields from one category object, and the colour strings are turned into ints
 * only when they are read.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.util.reflect.ColorUtil
import com.google.gson.annotations.SerializedName

/**
 * 创作场景分类；颜色为 RGBA 字符串
 */
data class SceneCategory(
    @SerializedName("name")
    val name: String,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("desc_text_color")
    val descTextColor: String,
    @SerializedName("icon_url")
    val iconUrl: String,
    @SerializedName("background_color")
    val backgroundColor: List<String>,
    @SerializedName("scenes")
    val scenes: List<SceneItem>
) {
    /**
     * Recomputed on every read, in the same order as backgroundColor. It has no backing field, so
     * Gson neither fills nor writes it.
     */
    val backgroundColorArray: List<Int>
        get() = backgroundColor.map { ColorUtil.parseRGBAColor(it) }
}
