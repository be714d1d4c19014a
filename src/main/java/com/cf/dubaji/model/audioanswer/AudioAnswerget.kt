/*
 * Fetches a spoken answer for a chat record page by page from the network, saves each base64 audio
 * chunk to a local file, and appends that file and its duration to the record. It persists the
 * record after each chunk and plays the collected files in order once the server reports no
 * further page. requestAudio starts the chain at offset 0 and clears the stop flag;
 * handleAnswerResult and requestNextAudio then alternate, each following the server's
 * answerOffset. stopRequest sets a shared flag that is checked before each page request and each
 * result, so a stopped chain ends without calling the callback.
 */
package com.cf.dubaji.model.audioanswer

import android.text.TextUtils
import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.bean.response.DubajiAnswerPlayVoiceResponse
import com.cf.dubaji.model.audio.AudioHelper.AUDIO_FORMAT
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.model.dubaji.behavior.SpeakTask
import com.cf.dubaji.network.ErrorCode
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.FileUtil
import com.cf.dubaji.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AudioAnswerget {

    private val dataManager: DataManager
            by lazy { DataManager.getInstance(AweApplication.context) }

    /**
     * Shared by every chain. Only requestAudio resets it, so after stopRequest a pending chain
     * returns early and never invokes callBack.
     */
    private var mStop = false

    private suspend fun requestNextAudio(message: ChatRecord, questionId: String,
        nextOffset: Int, callBack: (Boolean) -> Unit) {
        if(mStop) {
            return
        }
        val resultResponse =
            NetworkApi.requestAnswerAudio(questionId, nextOffset)

        handleAnswerResult(message, questionId, resultResponse, callBack)
    }

    private suspend fun handleAnswerResult(message: ChatRecord, questionId: String,
        result: Result<DubajiAnswerPlayVoiceResponse>, callBack: (Boolean) -> Unit) {
        if(mStop) {
            return
        }

        val exception = result.exceptionOrNull()
        if (exception != null) {
            if (exception is NetworkException) {
                // 5514003: audio answer not supported for this question
                val msg: Int =
                    if (exception.code == ErrorCode.AUDIO_NOT_SUPPORT_PLAY) {
                        R.string.audio_fail_msg_notsupport
                    } else {
                        R.string.audio_fail_msg_fail
                    }
                withContext(Dispatchers.Main) {
                    ToastUtil.singleShow(msg)
                }
            } else {
                // Any exception other than NetworkException is reported to the user with the
                // timeout message.
                withContext(Dispatchers.Main) {
                    ToastUtil.singleShow(R.string.audio_fail_msg_timeout)
                }
            }

            // Failures report false and end the chain. Chunks already saved stay on the record.
            callBack(false)
            return
        }

        // This cannot throw, because the failure case returned above.
        val resultResponse = result.getOrThrow()

        val base64 = resultResponse.answerSpeechBase64
        val mp3Duration = resultResponse.answerSpeechDurationMS
        if (base64.isNotEmpty()) {
            val format =
                if (resultResponse.answerSpeechFormat == "mp3") {
                    AUDIO_FORMAT.FORMAT_MP3
                } else {
                    AUDIO_FORMAT.FORMAT_WAV
                }

            // The existing list is copied so earlier chunks are kept. A duration of "1500" appends
            // 1500, while an empty or non-numeric value is skipped.
            val audioDurations: MutableList<Int> = message.audioDuration?.toMutableList() ?: mutableListOf()
            if (mp3Duration.isNotEmpty() &&
                TextUtils.isDigitsOnly(mp3Duration)
            ) {
                audioDurations.add(Integer.parseInt(mp3Duration))
                message.audioDuration = audioDurations
            }

            val localFile = AudioAnswerLocalCache.saveAudioToFile(base64, format)
            val audioFiles: MutableList<String> = message.audioFiles?.toMutableList() ?: mutableListOf()

            audioFiles.add(localFile)
            message.audioFiles = audioFiles

            // The record is saved after each chunk, so the stored record holds every chunk fetched
            // so far.
            dataManager.updateMsg(message)
        }

        // Each page suspends into the request for the next one, so playback starts only after the
        // last page.
        if (resultResponse.hasNext) {
            requestNextAudio(message, questionId, resultResponse.answerOffset, callBack)
        } else {
            // Every file on the record is played, including files from earlier requests, because
            // audioFiles accumulates. False is reported only when no file was ever stored.
            message.audioFiles?.let { it ->
                playLocalAudioFile(it)
                callBack(true)
            } ?: callBack(false)
        }
    }

    fun playLocalAudioFile(audioFiles: List<String>) {
        for (file in audioFiles) {
            var fileExt = FileUtil.getFileExtension(file)
            // The extension must match exactly in one of the two casings. Anything else, such as
            // "Mp3" or no extension, is played as MP3.
            val format = when(fileExt) {
                "mp3","MP3" -> {
                    AUDIO_FORMAT.FORMAT_MP3
                }
                "wav","WAV" -> {
                    AUDIO_FORMAT.FORMAT_WAV
                }
                else -> {
                    AUDIO_FORMAT.FORMAT_MP3
                }
            }
            DubajiBehaviorHelper.playAudioFile(file, SpeakTask.EM_LEVEL.LEVEL_NORMAL, format)
        }
    }

    suspend fun requestAudio(
        message: ChatRecord,
        callBack: (Boolean) -> Unit,
    ) {
        // This must be cleared before the first request, or a stop from a previous answer would
        // end this one immediately.
        mStop = false
        // questionId must be non-null; otherwise the !! throws before any request is made.
        val resultResponse =
            NetworkApi.requestAnswerAudio(message.questionId!!, 0)

        handleAnswerResult(message, message.questionId!!, resultResponse, callBack)
    }

    fun stopRequest() {
        mStop = true
    }
}
