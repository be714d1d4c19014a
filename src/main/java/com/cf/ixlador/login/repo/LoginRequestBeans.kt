package com.cf.ixlador.login.repo

import com.google.gson.annotations.SerializedName

class LoginDeviceRequestBean {
    @SerializedName("oaid") var oaid: String = ""
    @SerializedName("android_id") var androidId: String = ""
    @SerializedName("payload") var payload: Any? = null
}

class LoginPhoneRequestBean {
    @SerializedName("mobile") var mobile: String = ""
    @SerializedName("code") var code: String = ""
    @SerializedName("payload") var payload: Any? = null
}

class LoginRichAuthRequestBean {
    @SerializedName("token") var token: String = ""
    @SerializedName("carrier") var carrier: String = ""
    @SerializedName("payload") var payload: Any? = null
}

class LoginWXRequestBean {
    @SerializedName("wx_code") var wxCode: String = ""
    @SerializedName("payload") var payload: Any? = null
}

class RefreshTokenReqBean {
    @SerializedName("refresh_token") var refreshToken: String = ""
}

class SendSMSCodeReqBean(
    @SerializedName("mobile") val mobile: String,
    @SerializedName("scene") val scene: String
)
