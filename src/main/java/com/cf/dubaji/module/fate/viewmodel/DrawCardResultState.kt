/*
 * Immutable snapshot of one draw outcome, used as the success payload by both draw ViewModels.
 */
package com.cf.dubaji.module.fate.viewmodel

import com.cf.dubaji.bean.response.CardInfo
import com.cf.dubaji.bean.response.DrawItem

data class DrawCardResultState(
    val assistantName: String,
    val isTenTimes: Boolean,
    val cards: List<CardInfo>,
    val drawItem: DrawItem,
    val times: Int,
)
