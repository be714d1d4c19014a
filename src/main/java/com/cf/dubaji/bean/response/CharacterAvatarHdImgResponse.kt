/*
 * Holds one poll result for a high-definition avatar: its status, the delay before the next poll,
 * the image, and failure details.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class CharacterAvatarHdImgResponse(
    @SerializedName("status")
    val status: Int ,
    @SerializedName("poll_interval_ms")
    val pollIntervalMs: Int ,
    @SerializedName("image")
    val image: AvatarImages,
    @SerializedName("fail_info")
    val failInfo: CreatedCharacterFailInfo?
) : BaseResponse()
