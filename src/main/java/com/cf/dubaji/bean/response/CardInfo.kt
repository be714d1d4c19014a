/*
 * Describes a card parsed from JSON by Gson. @Parcelize generates the Parcelable code so a card
 * can travel in a Bundle or Intent.
 */
package com.cf.dubaji.bean.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * cardType holds the raw integer, which can be compared with CardType.type.
 */
@Parcelize
data class CardInfo(
    @SerializedName("card_id")
    val cardId: Long,
    @SerializedName("card_type")
    val cardType: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("background_img_url")
    val backgroundImgUrl: String?,
    @SerializedName("story_desc")
    val storyDesc: String?,
    @SerializedName("story_id")
    val storyId: String?
) : Parcelable
