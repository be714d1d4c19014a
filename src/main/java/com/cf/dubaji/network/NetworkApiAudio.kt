/*
 * Builds the audio question-and-answer API client on top of BaseNetworkApi, which is pointed at
 * AppInfo.NETWORK_URL. The client supplies its own OkHttp client with longer timeouts and a chain
 * of request and response interceptors. Each of its two suspend calls builds a request bean, calls
 * the matching service method and wraps the call in getResult to return a Result.
 */
package com.cf.dubaji.network

import com.cf.android.commonlib.network.HMacMd5Signer
import com.cf.android.commonlib.network.interceptor.AuthRequestInterceptor
import com.cf.android.commonlib.network.interceptor.CommonRequestInterceptor
import com.cf.android.commonlib.network.interceptor.CommonResponseInterceptor
import com.cf.dubaji.bean.request.AnswerRequestAudio
import com.cf.dubaji.bean.request.QuestionRequestAudio
import com.cf.dubaji.bean.response.DubajiAnswerResponse
import com.cf.dubaji.bean.response.DubajiQuestionResponse
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.network.base.BaseNetworkApi
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal object NetworkApiAudio : BaseNetworkApi<INetworkService>(AppInfo.NETWORK_URL) {

    override fun getCustomOkHttpClient(): OkHttpClient {
        // The 60-second call timeout bounds the whole call, including retries, even though the
        // connect timeout is 10 seconds.
        val builder = OkHttpClient.Builder()
            .callTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)

        // OkHttp runs application interceptors in the order they are added, so common request
        // handling runs before HMAC-MD5 signing.
        builder.addInterceptor(CommonRequestInterceptor())
        builder.addInterceptor(AuthRequestInterceptor(HMacMd5Signer()))
        builder.addInterceptor(CommonResponseInterceptor())

        return builder.build()
    }

    suspend fun askQuestion(functionId: String, question: String?, questionBase64: String?, disableSpeech: Boolean = false, disableEmotion: Boolean = false): Result<DubajiQuestionResponse> {
        // Named arguments keep the two flags matched, because this method takes disableSpeech
        // before disableEmotion.
        return getResult { service.askDh2dQuestion(QuestionRequestAudio(functionId, question, questionBase64, disableEmotion = disableEmotion, disableSpeech = disableSpeech)) }
    }

    suspend fun getAnswer(questionId: String, answerOffset: Int): Result<DubajiAnswerResponse> {
        // The question id and offset are passed through unchanged in AnswerRequestAudio.
        return getResult { service.getDh2dAnswer(AnswerRequestAudio(questionId, answerOffset)) }
    }

}
