/*
 * Holds four integers that Gson fills from snake_case JSON keys, and is Parcelable so that it can
 * be placed in an Intent or Bundle.
 */
package com.cf.dubaji.bean.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DrawItem(
    @SerializedName("card_num")
    val cardNum:Int,
    @SerializedName("free_count")
    val freeCount:Int,
    @SerializedName("fee")
    val fee:Int,
    @SerializedName("origin_fee")
    val originFee:Int
) : Parcelable
