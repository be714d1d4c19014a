package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 场景样本结果
 * @param sample 单个样本数据（对应JSON中的"sample"节点）
 */
data class SceneSampleResult(
    @SerializedName("sample")
    val sample: SceneSampleItem  // 指定对应JSON的sample节点
)
