/*
 * Holds the app's single network entry point. It supplies the OkHttp client for the inherited
 * service, and each suspend method passes one service call through the inherited getResult, which
 * returns a Result instead of the raw response. The Base64 helper calls the service directly with
 * its own retry loop. Request headers and signing come from the interceptor chain built in
 * getCustomOkHttpClient, so callers pass only business arguments.
 */
package com.cf.dubaji.network

import android.util.Base64

import com.cf.android.commonlib.network.HMacMd5Signer
import com.cf.android.commonlib.network.interceptor.AuthRequestInterceptor
import com.cf.android.commonlib.network.interceptor.CommonRequestInterceptor
import com.cf.android.commonlib.network.interceptor.CommonResponseInterceptor
import com.cf.dubaji.bean.response.BaseDataResponse
import com.cf.dubaji.bean.response.GenerateDocResult
import com.cf.dubaji.bean.response.StreamGenerateDocResult
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.network.base.BaseNetworkApi
import com.cf.dubaji.network.interceptor.SecretHeaderInterceptor
import com.cf.dubaji.network.model.BaseResponse
import com.cf.dubaji.util.log.CFLog

import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit

object NetworkApi : BaseNetworkApi<INetworkService>(
    AppInfo.NETWORK_URL
) {
    /**
     * Downloads the content at [url], trying up to three times, and returns it Base64-encoded,
     * or null if every attempt fails.
     */
    suspend fun getBase64DataByUrl(url: String): String? {
        // An attempt is repeated when the call throws or the response is not successful. A
        // successful response returns at once, so a missing body or a failed encode yields null
        // without another try.
        repeat(3) {
            try {
                val response = service.getByUrl(url)
                if (response.isSuccessful) {
                    return response.body()?.bytes()?.let { bytes ->
                        runCatching { Base64.encodeToString(bytes, Base64.DEFAULT) }.getOrNull()
                    }
                }
            } catch (e: Exception) {
                // The exception is logged and swallowed so the loop moves on to the next attempt;
                // after the third failure the method falls through to null.
                CFLog.d("BaseNetworkApi", "download failed ${e.message}")
            }
        }
        return null
    }

    override fun getCustomOkHttpClient(): OkHttpClient {
        val unit = TimeUnit.SECONDS
        // callTimeout caps the whole call, so its 60 seconds include any reconnect made by
        // retryOnConnectionFailure.
        val builder = OkHttpClient.Builder()
            .callTimeout(60L, unit)
            .connectTimeout(10L, unit)
            .readTimeout(60L, unit)
            .writeTimeout(60L, unit)
            .retryOnConnectionFailure(true)
        // Application interceptors run in the order they are added on the way out, so each sees
        // the request as changed by those before it; responses pass back through them in reverse
        // order.
        builder.addInterceptor(CommonRequestInterceptor())
        builder.addInterceptor(SecretHeaderInterceptor())
        builder.addInterceptor(AuthRequestInterceptor(HMacMd5Signer()))
        builder.addInterceptor(CommonResponseInterceptor())
        return builder.build()
    }

    suspend fun pollSceneDoc(docId: String): Result<BaseDataResponse<GenerateDocResult>> {
        return getResult { service.pollSceneDoc(docId) }
    }

    suspend fun streamGenerateSceneDoc(
        sceneId: String,
        title: String,
        arg: Map<String, Any>,
        needCount: Int? = null
    ): Result<BaseDataResponse<StreamGenerateDocResult>> {
        return getResult {
            service.streamGenerateSceneDoc(sceneId, title, arg, needCount)
        }
    }

    suspend fun streamPollSceneDoc(docId: String, answerOffset: Int): Result<BaseDataResponse<StreamGenerateDocResult>> {
        return getResult { service.streamPollSceneDoc(docId, answerOffset) }
    }

    suspend fun ackUserClear(): Result<BaseResponse> {
        return getResult { service.ackUserClear() }
    }

    suspend fun addSkillItemCollect(functionId: String): Result<BaseResponse> {
        return getResult { service.addSkillItemCollect(functionId) }
    }

    suspend fun applyReleaseCharacter(characterId: String): Result<BaseResponse> {
        return getResult { service.applyReleaseCharacter(characterId) }
    }

    suspend fun buyProp(propCategory: String, propId: String): Result<BaseResponse> {
        return getResult { service.buyProp(propCategory, propId) }
    }
}
