package com.cf.ixlador.login.repo

import com.google.gson.annotations.SerializedName

class LoginResponseBean {
    @SerializedName("uid") var uid: String? = null
    @SerializedName("token") var token: String? = null
    @SerializedName("refresh_token") var refreshToken: String? = null
    @SerializedName("refresh_token_expired_seconds") var refreshTokenExpiredSeconds: String? = null
    @SerializedName("token_expired_seconds") var tokenExpiredSeconds: String? = null
}

class RefreshTokenResBean {
    @SerializedName("token") var token: String? = null
    @SerializedName("refresh_token") var refreshToken: String? = null
}

class UserInfoResponseBean {
    @SerializedName("user_info") var userInfo: UserInfoBean? = null
}

/**
 * login_type: 0 未定义 1 wechat 2 qq 3 phone 4 device 5 fast
 */
class UserInfoBean {
    @SerializedName("login_type") var loginType: Int = 0
    @SerializedName("avatar") var avatar: String? = null
    @SerializedName("nickname") var nickname: String? = null
    @SerializedName("email") var email: String? = null
    @SerializedName("phone_num") var phoneNum: String? = null
}

/** 检查 token、退出登录、注销、发送验证码的应答不带数据。 */
class EmptyResBean
