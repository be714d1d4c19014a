/*
 * Gson model for a login response: user identity fields plus an access token and a refresh token,
 * each with its own expiry.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The expiry seconds and the new_user flag are typed as String, so callers must parse them before
 * comparing or computing with them.
 */
data class LoginResponse(@SerializedName("uid") val uid: String,
                         @SerializedName("avatar") val avatar: String,
                         @SerializedName("nickname") val nickname: String,
                         @SerializedName("create_time") val createTime: String,
                         @SerializedName("refresh_token") val refreshToken: String,
                         @SerializedName("refresh_token_expired_seconds") val refreshTokenExpiredSeconds: String,
                         @SerializedName("token") val token: String,
                         @SerializedName("token_expired_seconds") val tokenExpiredSeconds: String,
                         @SerializedName("new_user") val newUser: String) : BaseResponse()
