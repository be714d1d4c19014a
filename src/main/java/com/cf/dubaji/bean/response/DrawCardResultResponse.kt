package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 抽卡结果：抽到的卡和本次所用的抽卡项
 */
data class DrawCardResultResponse(
    @SerializedName("cards")
    val cards: List<CardInfo>,
    @SerializedName("draw_item")
    val drawItem: DrawItem
) : BaseResponse()
