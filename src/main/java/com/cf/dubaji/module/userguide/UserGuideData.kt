package com.cf.dubaji.module.userguide

import androidx.annotation.DrawableRes

/**
 * One page of the user guide: a picture, or a video (an asset path) shown over its picture as
 * the cover until it plays.
 */
data class UserGuideData(
    val resType: UserGuideResType,
    @DrawableRes val imgRes: Int,
    val videoAssetPath: String = ""
)
