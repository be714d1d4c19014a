/*
 * Wraps an optional VipPopupCfg under data, with a no-argument constructor that leaves data null
 * until filled.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

class VipPopupCfgResponse :BaseResponse {
    @SerializedName("data")
    @JvmField
    var data: VipPopupCfg? = null

    constructor(data: VipPopupCfg?){
        this.data = data
    }

    constructor() : this(null)
}
