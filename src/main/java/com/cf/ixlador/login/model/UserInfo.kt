/*
 * Mutable holder of user identity and tokens. Strings default to empty and loginType defaults to
 * UNKNOWN. Both expiry values are strings.
 */
package com.cf.ixlador.login.model

class UserInfo {

    /**
     * 用户 token
     */

    var token: String = ""
    /**
     * 用户ID
     */
    var uid: String = ""

    var avatar: String = ""

    var nickname: String = ""

    var refreshToken: String = ""

    var refreshTokenExpiredSeconds: String = ""

    var tokenExpiredSeconds: String = ""

    var loginType: LoginType = LoginType.UNKNOWN
    var email: String = ""
    var phoneNum: String = ""

}
