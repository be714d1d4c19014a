/*
 * A share reward reply that carries an optional background image task, which is null when the
 * server sends none.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class ShareRewardResponse(
    @SerializedName("reward_background_img")
    val rewardBgImg: BgImgTaskInfo?
) : BaseResponse()
