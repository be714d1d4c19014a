/*
 * Uploads the app's log folder as one compressed archive in three blocking HTTP steps, then
 * reports the outcome to the listener. run builds fileInfo from the compressed body and posts a
 * signed check request. It then PUTs the archive to the URL and headers that the check returns.
 * Last, it posts a signed callback carrying the returned ticketId. Both signed requests go through
 * computeSignature, and any failed step reports false and stops.
 */
package com.cf.dubaji.network.loguploader

import android.util.Base64
import android.util.Log

import com.cf.android.commonlib.deviceinfo.DeviceUtil
import com.cf.ixlador.login.LoginAPI
import com.cf.dubaji.AweApplication
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.util.log.CFLog
import com.google.gson.Gson

import java.nio.charset.Charset
import java.util.Date
import java.util.UUID

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class LogUploaderTask(val listener: LogUploaderTaskListener) : Runnable {

    companion object {

        private const val CHECK_UPLOAD_URL_PATH = "/upload/check_upload/v2"

        private const val UPLOAD_CALLBACK_URL_PATH = "/upload/callback/obs/client"

        private const val SECRET = "YOUR_SECRET"

        private const val PLATFORM = "android"

        private const val APP_ID = "YOUR_APP_ID"

        private val LOG_UPLOAD_HOST = AppInfo.LOG_UPLOAD_HOST
    }

    private val client = OkHttpClient.Builder().build()
    /**
     * Built on first access from fileInfo, so run must assign fileInfo before anything reads
     * uploadInfo; later changes to fileInfo or uploadMethod are not picked up.
     */
    private val uploadInfo by lazy {
        LogUploadInfo(
            fileInfo,
            uploadMethod
        )
    }
    val gson = Gson()
    private lateinit var fileInfo: FileInfo
    /**
     * Sent inside uploadInfo; buildFileUploadRequest always uses put, so the two should agree.
     */
    private var uploadMethod = "PUT"


    private fun buildCheckUploadRequest(): Request {
        val jsonInfo = gson.toJson(uploadInfo)
        // Milliseconds divided down to whole seconds, e.g. 1234567 ms gives ts 1234.
        val ts = Date().time / 1000
        // A fresh random nonce per request, so two requests in the same second still differ.
        val nonce = "nonce-" + UUID.randomUUID()
        val deviceId = DeviceUtil.getAndroidId(AweApplication.context)
        // The signed values are exactly the ones sent below as headers and body, so changing any
        // header value means changing the signature input too.
        val signature = computeSignature(
            SECRET, jsonInfo, PLATFORM,
            deviceId, APP_ID, ts, nonce, "POST", CHECK_UPLOAD_URL_PATH
        )
        Log.d("LogUploader", "signature = [$signature]")
        return Request.Builder()
            .url("$LOG_UPLOAD_HOST${CHECK_UPLOAD_URL_PATH}")
            .addHeader("X-Cf-Appid", APP_ID)
            .addHeader("X-Cf-Platform", PLATFORM)
            .addHeader("X-Cf-Device-Id", deviceId)
            .addHeader("X-Cf-Ts", ts.toString())
            .addHeader("X-Cf-Nonce", nonce)
            .addHeader("X-Cf-Signature", signature)
            .post(jsonInfo.toRequestBody("application/json".toMediaType()))
            .build()
    }

    private fun buildFileUploadRequest(
        checkUploadInfo: CheckLogUploadResponse,
        fileBody: RequestBody
    ): Request {
        val builder = Request.Builder()
            .url(checkUploadInfo.uploadUrl)

        // Headers come from the check response, so the storage request is shaped by the server
        // rather than by this class.
        for (e in checkUploadInfo.uploadHeaders) {
            builder.addHeader(e.key, e.value)
        }
        return builder.put(fileBody).build()
    }

    /**
     * Signed the same way as the check request, but over the callback JSON and the callback path.
     */
    private fun buildNotifyUploadSuccessRequest(
        ticketId: Int
    ): Request {
        val ts = Date().time / 1000
        val nonce = "nonce-" + UUID.randomUUID()
        val deviceId = DeviceUtil.getAndroidId(AweApplication.context)
        val bean = LogUploadCallBackRequest(ticketId)
        val jsonInfo = gson.toJson(bean)
        val signature = computeSignature(
            SECRET, jsonInfo, PLATFORM,
            deviceId, APP_ID, ts, nonce, "POST", UPLOAD_CALLBACK_URL_PATH
        )

        return Request.Builder()
            .url("$LOG_UPLOAD_HOST${UPLOAD_CALLBACK_URL_PATH}")
            .addHeader("X-Cf-Appid", APP_ID)
            .addHeader("X-Cf-Platform", PLATFORM)
            .addHeader("X-Cf-Ts", ts.toString())
            .addHeader("X-Cf-Device-Id", deviceId)
            .addHeader("X-Cf-Nonce", nonce)
            .addHeader("X-Cf-Signature", signature)
            .post(jsonInfo.toRequestBody("application/json".toMediaType()))
            .build()

    }


    private fun computeSignature(
        secret: String,
        body: String,
        platform: String,
        deviceId: String,
        appId: String,
        ts: Long,
        nonce: String,
        method: String,
        path: String
    ): String {
        // Values are joined with no separator; ts is appended in decimal, e.g. ts 1234 contributes
        // "1234".
        val strToHash =
            body + platform + deviceId + appId + ts + nonce + method + path
        val hmacMD5 = generateHmacMd5(secret, strToHash)

        // Flag 8 is Android's URL_SAFE encoding. Without NO_WRAP it ends the output with a
        // newline, which trim removes.
        val signature: String? = Base64.encodeToString(hmacMD5, 8)
        return signature?.trim() ?: ""
    }


    private fun generateHmacMd5(key: String, datas: String): ByteArray {
        try {
            val secretKey = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "HmacMD5")
            val mac: Mac = Mac.getInstance("HmacMD5")
            mac.init(secretKey)
            val text = datas.toByteArray(Charset.forName("UTF-8"))

            return mac.doFinal(text)
        } catch (ignore: Exception) {
            // On any exception an empty array is returned, which encodes to an empty signature.
            return byteArrayOf()
        }
    }

    /**
     * Every execute call blocks, so run belongs on a background thread. Each failure path calls
     * the listener once with false and null.
     */
    override fun run() {
        CFLog.d("LogUploader", "start upload log ,compress log first")
        val fileRequestBody = CompressRequestBody(CFLog.LOG_SAVE_FOLDER)
        val logMd5 = fileRequestBody.contentMD5();
        // The name is the user's uid or "anonymous", then the current milliseconds, e.g.
        // "anonymous_1234.zip".
        val fileName = (LoginAPI.getUserInfo()?.uid
            ?: "anonymous") + "_${System.currentTimeMillis()}" + ".zip"
        // Must come before buildCheckUploadRequest, whose lazy uploadInfo reads fileInfo.
        fileInfo = FileInfo(
            fileName,
            CFLog.LOG_SAVE_FOLDER,
            fileRequestBody.contentLength().toInt(),
            UploadFileType.NONE.id,
            logMd5
        )
        CFLog.d("LogUploader", "check upload ticket")
        var res = client.newCall(buildCheckUploadRequest()).execute()
        if (!res.isSuccessful) {
            res.close()
            CFLog.d("LogUploader", "check upload ticket failed")
            listener.callback(false,null)
            return
        }
        var checkUploadRespBody: CheckLogUploadResponse? = null

        res.body?.charStream()?.let {
            val temp = gson.fromJson(it, CheckLogUploadResponse::class.java)

            // A successful HTTP status is not enough: a non-zero ret in the JSON also counts as
            // failure.
            if (temp.respCommon.ret != 0) {
                // error
                CFLog.d("LogUploader", "check upload ticket failed ${temp.respCommon.msg}")
                res.close()
                listener.callback(false,null)
                return
            }
            checkUploadRespBody = temp

        }
        res.close()

        // Null when the response had no body to parse.
        if(checkUploadRespBody == null){
            listener.callback(false,null)
            return
        }
        CFLog.d("LogUploader", "check upload ticket success ${gson.toJson(checkUploadRespBody)}")
        res = client.newCall(buildFileUploadRequest(checkUploadRespBody!!, fileRequestBody))
            .execute()
        res.close()

        if (!res.isSuccessful) {
            listener.callback(false,null)
            return
        }

        // Runs only after the PUT succeeded, so the ticket is reported only for a stored file.
        res = client.newCall(buildNotifyUploadSuccessRequest(checkUploadRespBody!!.ticketId))
            .execute()
        res.close()

        if (!res.isSuccessful) {
            listener.callback(false,null)
            return
        }

        // all success
        listener.callback(true,logMd5)
    }
}
