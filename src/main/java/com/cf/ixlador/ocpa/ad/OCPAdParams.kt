package com.cf.ixlador.ocpa.ad

/**
 * Sent as adPriceExtra with reportAd; all three ids are required non-null strings.
 */
data class OCPAdParams(
    val adPosId: String, // 广告位Id
    val adSceneId: String,// 广告场景Id
    val adSegmentId: String // 广告分段Id
)
