/*
 * Requests one page of scenes in a category, and page_num and page_size pass through here
 * unchecked.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class SceneListRequest(
    @SerializedName("scene_cate_id")
    val categoryId: String,
    @SerializedName("page_num")
    val pageNum: Int,
    @SerializedName("page_size")
    val pageSize: Int
) : BaseRequest()
