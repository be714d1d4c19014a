package com.cf.ixlador.login.repo

import com.google.gson.annotations.SerializedName

/**
 * 登录服务的应答：resp_common 加 data。
 */
class ResponseBaseBean<T>(
    @SerializedName("resp_common") var respCommon: RespCommon? = null,
    @SerializedName("data") var data: T? = null
)

class RespCommon(
    @SerializedName("ret") var ret: Int = 0,
    @SerializedName("msg") var msg: String = ""
)
