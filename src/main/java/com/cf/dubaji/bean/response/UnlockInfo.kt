/*
 * Holds a prop's unlock method code, category, id and battery count, read by Gson from snake_case
 * keys and passed between components via Parcelize.
 */
package com.cf.dubaji.bean.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UnlockInfo(
    @SerializedName("unlock_method") val unlockMethod: Int,
    @SerializedName("prop_category") val propCategory: String,
    @SerializedName("prop_id") val propId: String,
    @SerializedName("battery_num") val batteryNum: Int
) : Parcelable
