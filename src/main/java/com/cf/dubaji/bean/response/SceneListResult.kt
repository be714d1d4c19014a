/*
 * Holds one page of scene items as Gson parses it, with item and page totals, neighbouring page
 * numbers, and a flag saying whether more pages exist.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce Kotlin non-null types, so a missing field arrives as null or zero.
 */
data class SceneListResult(
    @SerializedName("items")
    val items: List<SceneItem>,
    @SerializedName("item_total")
    val itemTotal: Int,
    @SerializedName("prev_page")
    val prevPage: Int,
    @SerializedName("next_page")
    val nextPage: Int,
    @SerializedName("page_num")
    val pageNum: Int,
    @SerializedName("page_size")
    val pageSize: Int,
    @SerializedName("page_total")
    val pageTotal: Int,
    @SerializedName("has_more")
    val hasMore: Boolean
)
