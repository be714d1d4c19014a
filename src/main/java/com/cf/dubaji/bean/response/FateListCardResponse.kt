/*
 * Gson fills this BaseResponse subclass from JSON with point values, all levels and cards.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * cardTotal is read from its own key, not computed from cards.size.
 */
data class FateListCardResponse(
    @SerializedName("fate_point") val fatePoint: Int,
    @SerializedName("next_fate_point") val nextFatePoint: Int,
    @SerializedName("all_fate_level") val allFateLevel: List<FateLevelInfo>,
    @SerializedName("card_total") val cardTotal: Int,
    @SerializedName("cards") val cards: List<CardInfo>
) : BaseResponse()
