package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 发现页分类及其角色列表
 */
data class Dh2dAssistantList(
    @SerializedName("categories")
    val categories: List<DiscoverCategoryInfo>
) : BaseResponse()
