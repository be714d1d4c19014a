package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 解锁角色详情页的数据
 *
 * @property propFee 道具价格
 * @property pageDetail 详细页面数据
 */
data class UnlockCharacterPageResponse(
    @SerializedName("prop_fee") val propFee: Int,
    @SerializedName("page_detail") val pageDetail: UnlockCharacterPageDetail?
) : BaseResponse()
