/*
 * Membership status from the server: vip flags, plus expiry and server time kept as strings that
 * start out empty.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

class VipInfo {

    @SerializedName("is_vip")
    @JvmField
    var isVip = false

    @SerializedName("is_permanent_vip")
    @JvmField
    var isPermanentVip = false

    @SerializedName("expire_ts")
    @JvmField
    var expireTime = ""

    @SerializedName("server_time")
    @JvmField
    var serverTime = ""

}
