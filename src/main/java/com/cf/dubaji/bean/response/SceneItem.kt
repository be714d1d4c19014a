package com.cf.dubaji.bean.response

import com.cf.dubaji.bean.FormInput
import com.google.gson.annotations.SerializedName

/**
 * 创作场景
 */
data class SceneItem(
    @SerializedName("scene_id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("cover_url")
    val coverUrl: String,
    @SerializedName("function")
    val function: String,
    /** 表单字段, filled in by CreatorFormActivity */
    @SerializedName("form")
    val form: List<FormInput>? = null
)
