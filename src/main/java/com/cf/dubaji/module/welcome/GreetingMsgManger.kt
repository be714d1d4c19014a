/*
 * Holds the welcome greeting text and its audio URL in one process-wide object, and tracks whether
 * that greeting is not ready, played or expired. requestWelcomeMsg fetches the greeting on a
 * background coroutine, stores the text and URL, downloads the audio into the local file cache and
 * signals observers through greetingRequestSuccess. Later, getGreetingContent hands out the text
 * once, and playGreetingAudio plays the cached file. Both mark the greeting as played. Once
 * setGreetingExpired is called, both do nothing until requestWelcomeMsg resets the status. It also
 * reads AI tip settings from cloud config and a first-launch flag from key-value storage.
 */
package com.cf.dubaji.module.welcome

import androidx.lifecycle.MutableLiveData
import com.cf.ixlador.cloudconfig.CFCloudConfigSDK
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.bean.cloudfilecache.CloudFileLocalCacheStorage
import com.cf.dubaji.model.audio.AudioHelper
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.bean.response.GreetingRespoonse
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.util.FileUtil
import com.cf.dubaji.util.log.CFLog
import download.FileDownloader
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Request

object GreetingMsgManger {

    private const val TAG: String = "GreetingMsgManger"

    /**
     * 问候语句数据
     */
    private var greetingContent: String = ""

    /**
     * 问候语音频下载地址
     */
    private var greetingAudioUrl: String = ""

    /**
     * 数据状态
     *  MSG_NOT_READY 没准备好
     *  MSG_READY 待播放
     *  MSG_PLAYED 已经播放过了
     *  MSG_EXPIRED 已经过期了
     */
    private var greetingStatus: Status = Status.MSG_NOT_READY // 默认没有数据准备好

    val questionId = "greeting"

    val skillWelcomeQuestionId = "skill_greeting"

    /**
     * Posted from the request coroutine with postValue, so observers receive it on the main
     * thread; it is only ever set to true.
     */
    var greetingRequestSuccess = MutableLiveData<Boolean>()

    /**
     * 下载音频问候语音频
     */
    private fun getCacheFile(audioUrl: String?, callBack: (String) -> Unit) {
        // A null or empty URL answers at once with an empty path, which callers treat as "no
        // audio".
        if (audioUrl == null || audioUrl.isEmpty()) {
            callBack("")
            return
        }
        val cloudCacheInfo = CloudFileLocalCacheStorage.loadCacheInfo()
        // A cached URL answers at once with its stored path, so repeated calls, such as the
        // pre-download and the later playback, download the file only once.
        if (cloudCacheInfo.pathMap[audioUrl] != null) {
            callBack(cloudCacheInfo.pathMap[audioUrl] ?: "")
            return
        }
        // Prefixing the current milliseconds keeps downloads of different URLs that share a file
        // name from overwriting each other.
        val fileName = System.currentTimeMillis().toString() + FileUtil.getFileName(audioUrl)
        Thread()
        FileDownloader.download(
            AweApplication.context,
            audioUrl,
            fileName,
            object : FileDownloader.DownloadCallback<String>() {
                override fun onResponse(response: String?) {
                    // The downloaded path is saved under the URL before the callback runs, so the
                    // next lookup hits the cache.
                    CloudFileLocalCacheStorage.addCacheInfo(audioUrl, response ?: "")
                    callBack(response ?: "")
                }

                override fun onError(
                    request: Request?,
                    e: Exception?
                ) {

                }

                override fun onProgress(total: Long, current: Long) {
                }

            })
    }

    /**
     * 获取问候语并标记问候语已经播放过了
     */
    fun getGreetingContent(): String {
        // An expired greeting yields an empty string and leaves the status unchanged.
        if (isGreetingExpired()) {
            return ""
        }
        greetingStatus = Status.MSG_PLAYED
        val result = greetingContent
        // The text is cleared after it is read, so only the first call returns it; a second call
        // returns "" even though it is not expired.
        greetingContent = ""
        return result
    }

    /**
     * 配置AI提示文案
     */
    fun getCloudAiTipText(): String {
        return CFCloudConfigSDK.getConfig(
            "text_cfg_android",
            "aiTipText",
            AweApplication.context.getString(R.string.chat_ai_tip)
        )
    }

    fun isCloudAiTipSwitchOpen(): Boolean {
        // The default of 1 means the switch counts as open when the config has no value; the
        // result is cast to Number because the config returns a generic value.
        return (CFCloudConfigSDK.getConfig(
            "function_switch_android",
            "ai_tip_switch", 1
        ) as Number).toInt() == 1
    }

    fun requestWelcomeMsg() {
        // Resetting the status here lifts an earlier expiry, so a new request makes the greeting
        // usable again.
        greetingStatus = Status.MSG_NOT_READY
        GlobalScope.launch {
            val result = NetworkApi.getGreetingMsg()
            if (result.isSuccess) {
                val data = result.getOrNull() ?: GreetingRespoonse("", "")
                CFLog.d(TAG, "fetchWelcomeMsg", data.toString())
                this@GreetingMsgManger.greetingContent = data.greetingContent
                this@GreetingMsgManger.greetingAudioUrl = data.greetingVoiceUrl
                // Pre-downloads the audio so that playGreetingAudio can find it in the cache; the
                // callback here only logs.
                if (greetingAudioUrl.isNotEmpty()) {
                    getCacheFile(greetingAudioUrl) {
                        CFLog.d(TAG, "fetchWelcomeMsg success")
                    }
                }
                // If setGreetingExpired ran while the request was in flight, observers are not
                // notified.
                if (!isGreetingExpired()) {
                    greetingRequestSuccess.postValue(true)
                }
            } else {
                result.exceptionOrNull()?.printStackTrace()
                CFLog.d(TAG, "fetchWelcomeMsg error")
            }

        }
    }

    /**
     * 播放问候语音频
     */
    fun playGreetingAudio() {
        if (isGreetingExpired()) {
            return
        }
        if (greetingAudioUrl.isEmpty()) {
            return
        }
        CFLog.d(
            TAG,
            "playGreetingAudio greetingAudioUrl$greetingAudioUrl"
        )
        getCacheFile(greetingAudioUrl) { filePath ->
            if (filePath.isNotEmpty()) {
                // Only "wav" or "WAV" selects WAV; any other extension, including an unknown one,
                // falls back to MP3.
                var audioFormat: AudioHelper.AUDIO_FORMAT =
                    when (FileUtil.getFileExtension(greetingAudioUrl)) {
                        "wav", "WAV" -> AudioHelper.AUDIO_FORMAT.FORMAT_WAV
                        "mp3", "MP3" -> AudioHelper.AUDIO_FORMAT.FORMAT_MP3
                        else -> AudioHelper.AUDIO_FORMAT.FORMAT_MP3
                    }
                // The greeting is marked played only when a non-empty file path arrives, right
                // before playback starts.
                greetingStatus = Status.MSG_PLAYED
                DubajiBehaviorHelper.playAudioFile(filePath, format = audioFormat)
            }
        }
    }

    fun updateLaunch() {
        AweKeyValue.putBoolean("key_had_launched", true)
    }

    fun isGreetingPlayed(): Boolean {
        return greetingStatus == Status.MSG_PLAYED
    }

    /**
     * Reads the same key that updateLaunch writes; it stays false until updateLaunch has been
     * called once.
     */
    fun hadLaunchered(): Boolean {
        return AweKeyValue.getBoolean("key_had_launched", false)
    }

    fun isGreetingExpired(): Boolean {
        return greetingStatus == Status.MSG_EXPIRED
    }

    fun setGreetingExpired() {
        greetingStatus = Status.MSG_EXPIRED
    }

    enum class Status(val id: Int) {
        MSG_NOT_READY(1), MSG_READY(2), MSG_PLAYED(3), MSG_EXPIRED(3) // 已经过期了
    }
}
