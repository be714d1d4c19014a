package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * @property layout 列表样式，数字字符串，见 SkillChildTabAdapter.LayoutType
 * @property hue 色调，数字字符串，见 SkillChildTabAdapter.HueType
 * @property assistList 不分页加载的分类直接带回的角色列表
 * @property isDefaultCategory 首页默认选中的分类
 */
data class DiscoverCategoryInfo(
    @SerializedName("category_id")
    val categoryId: String,
    @SerializedName("category_name")
    val categoryName: String,
    @SerializedName("layout")
    val layout: String?,
    @SerializedName("hue")
    val hue: String?,
    @SerializedName("background_img_url")
    val backgroundImgUrl: String?,
    @SerializedName("assistants")
    val assistList: List<AssistantInfo>?,
    @SerializedName("is_default")
    val isDefaultCategory: Boolean? = null
)
