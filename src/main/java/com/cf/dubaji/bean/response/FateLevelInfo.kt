/*
 * Holds one level parsed by Gson, and is parcelable so it can be passed in a Bundle or Intent.
 */
package com.cf.dubaji.bean.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Both image URLs are nullable, so callers must handle either one being absent.
 */
@Parcelize
data class FateLevelInfo(
    @SerializedName("is_default") val isDefault: Boolean,
    @SerializedName("level_fate_point") val levelFatePoint: Int,
    @SerializedName("light_img_url") val lightImgUrl: String?,
    @SerializedName("dark_img_url") val darkImgUrl: String?
) : Parcelable
