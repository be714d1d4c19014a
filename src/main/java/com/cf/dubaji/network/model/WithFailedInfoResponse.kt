package com.cf.dubaji.network.model

import com.google.gson.annotations.SerializedName

/**
 * 失败时带有 fail_info 的返回
 */
open class WithFailedInfoResponse<F : FailInfo>(
    @SerializedName("fail_info")
    val failInfo: F? = null
) : BaseResponse()
