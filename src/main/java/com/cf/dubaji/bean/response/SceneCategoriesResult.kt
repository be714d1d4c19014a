/*
 * A BaseResponse that carries the scene category list Gson reads from "categories".
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class SceneCategoriesResult(
    @SerializedName("categories")
    val categories: List<SceneCategory>
) : BaseResponse()
