package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 场景及其示例列表
 */
data class SceneInfoResult(
    @SerializedName("scene")
    val scene: SceneItem,
    @SerializedName("sample")
    val sample: List<SceneSampleItem>
)
