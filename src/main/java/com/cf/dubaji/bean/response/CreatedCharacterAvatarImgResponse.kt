/*
 * Gson model for an avatar image generation result, with an integer status, the poll interval in
 * milliseconds, the daily remaining count, the maximum image count, a remaining-quota tip, the
 * images and optional failure details.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class CreatedCharacterAvatarImgResponse(
    @SerializedName("status")
    val status: Int,

    @SerializedName("poll_interval_ms")
    val pollIntervalMs: Int,

    @SerializedName("daily_remaining")
    val dailyRemaining: Int,

    @SerializedName("max_image_count")
    val maxImageCount: Int,

    @SerializedName("remaining_content")
    val remainingContentTip: String,

    @SerializedName("images")
    val images: List<AvatarImages>,

    @SerializedName("fail_info")
    val failInfo: CreatedCharacterFailInfo?
) : BaseResponse()
