package com.cf.dubaji.network.model

import com.google.gson.annotations.SerializedName

/**
 * 返回的基类
 *
 */
open class BaseResponse(

    @SerializedName("resp_common")
    var responseCommon: ResponseCommon? = null


)
