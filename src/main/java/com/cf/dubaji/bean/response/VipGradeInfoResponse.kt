/*
 * Reply listing current grades under data and expired ones under expired_data, both nullable, plus
 * an is_contract flag.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

class VipGradeInfoResponse(
    @SerializedName("data") @JvmField var data: ArrayList<VipGradeInfo>? = null,
    @SerializedName("expired_data") var expiredData: ArrayList<VipGradeInfo>? = null,
    @SerializedName("is_contract") val isContract: Boolean = false
) : BaseResponse()
