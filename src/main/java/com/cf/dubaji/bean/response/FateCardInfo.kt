/*
 * Holds the fate card data from the fate_card JSON object, decoded by Gson. It is Parcelable
 * through kotlinx.parcelize, so it can be placed in an Intent or Bundle.
 */
package com.cf.dubaji.bean.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FateCardInfo(
    // 卡片展示标记
    @SerializedName("show")
    val show: Boolean,
    // 背景图片URL
    @SerializedName("background_img_url")
    val backgroundImgUrl: String,
    // 标语
    @SerializedName("slogan")
    val slogan: String,
    // 按钮文案
    @SerializedName("button_text")
    val buttonText: String,
    // 是否免费
    @SerializedName("is_free")
    val isFree: Boolean
) : Parcelable
