package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 历史文档分页列表
 */
data class SceneHistoryDocListResult(
    @SerializedName("items")
    val items: List<DocResult>,
    @SerializedName("has_more")
    val hasMore: Boolean
)
