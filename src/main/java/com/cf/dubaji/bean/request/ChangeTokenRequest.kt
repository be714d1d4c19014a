/*
 * Request body carrying a refresh token. When no argument is given, the default reads the token
 * from MultiProcessCoreDateUtils each time an instance is built, and that value may be null.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.cf.dubaji.util.MultiProcessCoreDateUtils
import com.google.gson.annotations.SerializedName

data class ChangeTokenRequest(
    @SerializedName("refresh_token")
    private val refreshToken: String? = MultiProcessCoreDateUtils.getRefreshToken()
) : BaseRequest()
