/*
 * Describes one membership grade from the server, ordered by the level that AccountProxy.VipType
 * assigns to its vip_type string.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.module.account.AccountProxy
import com.google.gson.annotations.SerializedName

data class VipGradeInfo (
    @SerializedName("vip_type") val vipType: String,
    @SerializedName("vip_name") val vipName: String,
    @SerializedName("expire_ts") val expireTs: String,
    @SerializedName("is_permanent_vip") val isPermanentVip: Boolean,
    @SerializedName("is_highest_vip") val isHighestVip: Boolean
) : Comparable<VipGradeInfo> {
    override fun compareTo(other: VipGradeInfo): Int {
        val thisVipType = AccountProxy.VipType.fromString(vipType)
        val otherVipType = AccountProxy.VipType.fromString(other.vipType)
        // Only levels are compared, so two grades with equal level compare as 0 even when their
        // other fields differ.
        return thisVipType.level.compareTo(otherVipType.level)
    }

}
