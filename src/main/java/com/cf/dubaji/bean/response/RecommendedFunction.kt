package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 获取推荐功能
 */
data class RecommendedFunction
    (
        @SerializedName("content") val content: String,
        @SerializedName("skill_tutorial_list") val skillList: List<AssistantInfo>,
        @SerializedName("write_scene_list") val writeSceneList: List<SceneItem>,
    )
