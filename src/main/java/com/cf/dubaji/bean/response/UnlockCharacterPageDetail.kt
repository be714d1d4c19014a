package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 解锁页面的详细信息
 *
 * @property originFee 角色原本的解锁价格
 * @property tags 角色的标签
 * @property text 角色的文本
 */
data class UnlockCharacterPageDetail(
    @SerializedName("origin_fee") val originFee: Int?,
    @SerializedName("tags") val tags: List<String>,
    @SerializedName("text") val text: String?
)
