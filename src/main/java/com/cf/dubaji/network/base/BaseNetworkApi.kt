/*
 * Builds one Retrofit service per subclass and wraps each service call so its outcome becomes a
 * Kotlin Result. The subclass names the service interface as its type argument, and the lazy
 * service reads it by reflection. The OkHttp client is chosen at that same moment from the
 * optional overrides. getResult runs a caller-supplied request block, checks HTTP status, body and
 * the ret code in responseCommon, and reacts to login-related error codes before returning. Only
 * unexpected throwables are retried, and a failed run ends with a fallback error.
 */
package com.cf.dubaji.network.base

import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.android.commonlib.network.interceptor.CommonRequestInterceptor
import com.cf.android.commonlib.network.interceptor.CommonResponseInterceptor
import com.cf.dubaji.network.ErrorCode
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.login.observer.UserCallback
import com.cf.dubaji.R
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.login.LoginSdkWrapper
import com.cf.dubaji.network.model.BaseResponse
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import java.lang.reflect.ParameterizedType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseNetworkApi<I>(private val baseUrl: String) : IService<I> {

    /**
     * Built on first access and then kept, so getRetrofit and getOkHttpClient run only once per
     * instance; overrides must be ready before the first access.
     */
    val service: I by lazy {
        getRetrofit().create(getServiceClass())
    }

    private fun getOkHttpClient(
    ): OkHttpClient {
        // Precedence is a full custom client, then the shared default client extended with the
        // custom interceptor, then the shared default client unchanged.
        return getCustomOkHttpClient()
            ?: getCustomInterceptor()?.let { defaultOkHttpClient.newBuilder().addInterceptor(it).build() }
            ?: defaultOkHttpClient
    }

    open fun getRetrofit(): Retrofit {
        return Retrofit.Builder().baseUrl(baseUrl).client(getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    private fun getServiceClass(): Class<I> {
        val genericSuperclass = javaClass.genericSuperclass
        // The subclass must extend this class directly with a concrete class as I; a generic or
        // indirect subclass makes one of these casts throw ClassCastException.
        return (genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<I>
    }

    open fun getCustomOkHttpClient(): OkHttpClient? = null

    open fun getCustomInterceptor(): Interceptor? = null

    /**
     * Only throwables other than NetworkException, HttpException and cancellation are retried, up to RETRY_COUNT
     * attempts in total. A failing HTTP status or a nonzero ret becomes a NetworkException and
     * returns at once.
     */
    suspend fun <T : BaseResponse> getResult(
        filterRepeatLogin: Boolean = false,
        block: suspend () -> Response<T>
    ): Result<T> {
        var loopCount = 1
        while (loopCount <= RETRY_COUNT) {
            try {
                // The block is called afresh on each attempt, so it must start a new request every
                // time rather than return a cached Response.
                val response = block()
                if (response.isSuccessful) {
                    val data = response.body()
                        ?: throw NetworkException.of(ErrorCode.VALUE_IS_NULL, "response body is null")
                    val responseCommon = data.responseCommon
                        ?: throw NetworkException.of(
                            ErrorCode.VALUE_IS_NULL, "response common is null"
                        )
                    // A ret of 0 is the only value treated as success; any other ret is rethrown
                    // with the server's message as its error code.
                    if (responseCommon.ret != 0) {
                        throw NetworkException.of(responseCommon.ret, responseCommon.msg)
                    }
                    return Result.success(data)
                } else {
                    throw NetworkException.of(response.code(), "response is fail")
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown at once, so a cancelled coroutine stops instead of
                // being retried or turned into a failure Result.
                if (e is CancellationException) throw e
                CFLog.d("getResult", "$e")
                //业务错误
                if (e is NetworkException) {
                    when (e.code) {
                        ErrorCode.UNAUTHORIZED -> {
                            AccountProxy.getInstance().refreshToken()
                        }
                        ErrorCode.NEED_LOGIN, ErrorCode.INVALID_TOKEN -> {
                            // With filterRepeatLogin false the login screen always opens; with
                            // true it opens only when isLoginErrorCanJumpLogin allows it,
                            // otherwise a toast is shown.
                            if (!filterRepeatLogin || AccountProxy.getInstance()
                                    .isLoginErrorCanJumpLogin()
                            ) {
                                AccountProxy.getInstance().setLoginErrorCanNotJumpLogin()
                                LoginSdkWrapper.startLoginActivity()
                            } else {
                                // Toasts are shown on the main thread because getResult may run on
                                // any dispatcher.
                                withContext(Dispatchers.Main) {
                                    ToastUtil.singleShow("登录后才能使用哦！")
                                }
                            }
                        }
                        ErrorCode.OFFLINE_TOKEN -> {
                            DataRptWrapper.reportEvaIntroAct(
                                DataRptWrapper.EvaIntroAct.LOGIN_OFFLINE
                            )
                            withContext(Dispatchers.Main) {
                                ToastUtil.singleShow(R.string.login_off)
                            }
                            // Logout results are ignored; the failure Result below is returned
                            // without waiting for them.
                            LoginAPI.loginOut(object : UserCallback {
                                override fun onSuccess() {}

                                override fun onFail(errCode: Int, errMsg: String?) {}
                            })
                        }
                        ErrorCode.NEED_DEVICE_BIND -> {
                            LoginSdkWrapper.startLoginBindCheck()
                        }
                    }
                    return Result.failure(e)
                } else if (e is HttpException) {//网络请求异常
                    return Result.failure(e)
                }
                // other errors are retried
                e.printStackTrace()
            }
            loopCount++
        }
        // Reached only after three retried throwables, for example three IOExceptions in a row;
        // the last cause is discarded.
        return Result.failure(
                NetworkException.of(ErrorCode.VALUE_IS_NULL, "unknown")
        )
    }

    companion object {

        const val TAG = "BaseNetworkApi"

        private const val RETRY_COUNT = 3

        /**
         * One client is shared by every subclass that overrides neither getCustomOkHttpClient nor
         * getCustomInterceptor.
         */
        private val defaultOkHttpClient: OkHttpClient by lazy {
            // Each timeout is ten seconds, and callTimeout also limits the whole call, including
            // redirects and OkHttp's own connection retries.
            OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true).apply {
                    // Both interceptors are application interceptors, so they run in the order
                    // added, with the request interceptor before the response interceptor.
                    addInterceptor(CommonRequestInterceptor())
                    addInterceptor(CommonResponseInterceptor())
                }.build()
        }
    }

}
