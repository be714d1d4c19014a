/*
 * Every call runs post, which builds the body, signs it, sends it blocking and parses the reply
 * with Gson into a ResponseBaseBean of the wanted type. call wraps post in an Observable on the IO
 * scheduler, and suspendGetUserInfo runs it on the coroutine IO dispatcher, so neither one blocks
 * the caller's thread. An HTTP error or an unreadable reply ends as an exception: onError for an
 * Observable, or a throw for the suspend call. The ret in resp_common is left to the caller.
 */
package com.cf.ixlador.login.api

import com.cf.ixlador.login.proxy.LoginAppProxy
import com.cf.ixlador.login.repo.EmptyResBean
import com.cf.ixlador.login.repo.LoginDeviceRequestBean
import com.cf.ixlador.login.repo.LoginPhoneRequestBean
import com.cf.ixlador.login.repo.LoginResponseBean
import com.cf.ixlador.login.repo.LoginRichAuthRequestBean
import com.cf.ixlador.login.repo.LoginWXRequestBean
import com.cf.ixlador.login.repo.RefreshTokenReqBean
import com.cf.ixlador.login.repo.RefreshTokenResBean
import com.cf.ixlador.login.repo.ResponseBaseBean
import com.cf.ixlador.login.repo.SendSMSCodeReqBean
import com.cf.ixlador.login.repo.UserInfoResponseBean
import com.cf.ixlador.login.user.User
import com.cf.ixlador.login.util.DeviceUtil
import com.cf.ixlador.login.util.Md5Util
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.lang.reflect.Type
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * 登录服务的接口，全部是 JSON POST 到 LoginAppProxy.hostUrl（LoginAPI.init 传入的 NETWORK_URL）。
 *
 * 请求头：app_id、channel、version、device_id、uid、token（未登录为空）、timestamp（秒）、nonce，
 * sign = hmacMD5(path + body + timestamp + nonce)，密钥是 POST_SECRET（LoginAppProxy.secret）。
 * 应答：{"resp_common":{"ret":0,"msg":""},"data":{...}}，字段名见 login.repo 的 bean。
 */
object CloudCenter {
    const val PATH_LOGIN_DEVICE = "/account/login/device"  // oaid, android_id, payload -> LoginResponseBean
    const val PATH_LOGIN_PHONE_CODE = "/account/login/phone_code"  // mobile, code, payload -> LoginResponseBean
    const val PATH_LOGIN_RICH_AUTH = "/account/login/rich_auth"  // token, carrier, payload -> LoginResponseBean
    const val PATH_LOGIN_WX = "/account/login/wx"  // wx_code, payload -> LoginResponseBean
    const val PATH_BIND_PHONE_CODE = "/account/bind/phone_code"  // mobile, code, payload -> LoginResponseBean
    const val PATH_BIND_RICH_AUTH = "/account/bind/rich_auth"  // token, carrier, payload -> LoginResponseBean
    const val PATH_SEND_SMS_CODE = "/account/sms/send_code"  // mobile, scene("login"/"bind")
    const val PATH_REFRESH_TOKEN = "/account/token/refresh"  // refresh_token -> token, refresh_token
    const val PATH_CHECK_TOKEN = "/account/token/check"
    const val PATH_USER_INFO = "/account/user/info"  // -> user_info{login_type (int, 4 = device), avatar, nickname, email, phone_num}
    const val PATH_LOGOUT = "/account/logout"
    const val PATH_DESTROY_ACCOUNT = "/account/destroy"

    private val gson = Gson()
    private val jsonType = "application/json; charset=utf-8".toMediaType()
    /**
     * Made on the first request, with 10-second connect and read timeouts.
     */
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
    }

    private fun <T> post(path: String, req: Any?, type: Type): ResponseBaseBean<T> {
        // A null request sends "{}", and that same string is signed, so the sign matches the body
        // sent.
        val body = if (req == null) "{}" else gson.toJson(req)
        // The timestamp is in seconds: for example, 12345678 ms gives "12345".
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        // A fresh nonce is made each time, so two equal bodies in the same second still get
        // different signs.
        val nonce = UUID.randomUUID().toString()
        // Read at send time, so a token stored by a login is used from the next request on. With
        // no user, uid and token go empty.
        val user = User.instance.userInfo
        // A host given with a trailing "/" is trimmed, so it doesn't join the path with a double
        // slash. The sign covers path, body, timestamp and nonce joined directly:
        // "/account/logout", "{}", "100" and "n" give "/account/logout{}100n".
        val request = Request.Builder()
            .url(LoginAppProxy.hostUrl.trimEnd('/') + path)
            .header("app_id", LoginAppProxy.appID)
            .header("channel", LoginAppProxy.appChannel)
            .header("version", LoginAppProxy.appVersion)
            .header("device_id", DeviceUtil.getUUID())
            .header("uid", user?.uid ?: "")
            .header("token", user?.token ?: "")
            .header("timestamp", timestamp)
            .header("nonce", nonce)
            .header("sign", Md5Util.hmacMD5(path + body + timestamp + nonce))
            .post(body.toRequestBody(jsonType))
            .build()
        // use closes the response even when the lines inside throw.
        client.newCall(request).execute().use { resp ->
            if (!resp.isSuccessful) throw IOException("HTTP ${resp.code} $path")
            // Only a 2xx reply reaches here. A missing body throws, and the type from the caller
            // tells Gson what data holds.
            return gson.fromJson(resp.body!!.string(), type)
        }
    }

    private inline fun <reified T> call(path: String, req: Any? = null): Observable<ResponseBaseBean<T>> {
        // T is reified so the TypeToken keeps the full type, such as
        // ResponseBaseBean<LoginResponseBean>. With an erased T, Gson would read data as a plain
        // map.
        val type = object : TypeToken<ResponseBaseBean<T>>() {}.type
        // fromCallable is cold: nothing is sent until subscribe, and each subscription sends again
        // with a new timestamp and nonce.
        return Observable.fromCallable { post<T>(path, req, type) }.subscribeOn(Schedulers.io())
    }

    fun loginDevice(req: LoginDeviceRequestBean) = call<LoginResponseBean>(PATH_LOGIN_DEVICE, req)

    fun loginPhoneCode(req: LoginPhoneRequestBean) = call<LoginResponseBean>(PATH_LOGIN_PHONE_CODE, req)

    fun loginRichAuth(req: LoginRichAuthRequestBean) = call<LoginResponseBean>(PATH_LOGIN_RICH_AUTH, req)

    fun loginWx(req: LoginWXRequestBean) = call<LoginResponseBean>(PATH_LOGIN_WX, req)

    /**
     * Binding sends the same bean as phone login, only to the bind path.
     */
    fun bindPhoneCode(req: LoginPhoneRequestBean) = call<LoginResponseBean>(PATH_BIND_PHONE_CODE, req)

    fun bindRichAuth(req: LoginRichAuthRequestBean) = call<LoginResponseBean>(PATH_BIND_RICH_AUTH, req)

    fun sendSMSCode(req: SendSMSCodeReqBean) = call<EmptyResBean>(PATH_SEND_SMS_CODE, req)

    fun refreshToken(req: RefreshTokenReqBean) = call<RefreshTokenResBean>(PATH_REFRESH_TOKEN, req)

    fun checkToken() = call<EmptyResBean>(PATH_CHECK_TOKEN)

    fun getUserInfo() = call<UserInfoResponseBean>(PATH_USER_INFO)

    /**
     * Makes the same request as getUserInfo, but suspending. A failure is thrown into the calling
     * coroutine.
     */
    suspend fun suspendGetUserInfo(): ResponseBaseBean<UserInfoResponseBean> = withContext(Dispatchers.IO) {
        post(PATH_USER_INFO, null, object : TypeToken<ResponseBaseBean<UserInfoResponseBean>>() {}.type)
    }

    fun loginOut() = call<EmptyResBean>(PATH_LOGOUT)

    fun destroyAccount() = call<EmptyResBean>(PATH_DESTROY_ACCOUNT)
}
