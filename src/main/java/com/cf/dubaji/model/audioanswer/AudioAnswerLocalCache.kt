/*
 * Stores voice Q&A audio on local storage. Received Base64 audio is decoded into files named by
 * timestamp under the app's receive_audio folder, with the write moved to the IO dispatcher. A
 * key-value store records the first moment audio splitting was supported, and a cloud switch
 * decides whether splitting is on. Expired recordings are looked up through DataManager and
 * deleted by path. All members live in the companion object, so they need no instance and share no
 * state beyond the key-value store and the app context.
 */
package com.cf.dubaji.model.audioanswer

import android.util.Base64
import com.cf.ixlador.cloudconfig.CFCloudConfigSDK
import com.cf.dubaji.AweApplication
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.model.audio.AudioHelper
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.util.log.CFLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 语音问答本地缓存
 */
class AudioAnswerLocalCache {

    companion object{

        /**
         * Both folder paths end with a slash, so callers can append a file name directly, as
         * saveAudioToFile does.
         */
        public fun getSendAudioSaveDir(): String {
            val context = AweApplication.context
            //data/data/packagename/files/
            return context.filesDir.toString() + "/send_audio/"
        }

        public fun getReceiveAudioSaveDir(): String {
            val context = AweApplication.context
            //data/data/packagename/files/
            return context.filesDir.toString() + "/receive_audio/"
        }

        public fun getAudioSeparateSupportTime(): Long {
            val keyValue = AweKeyValue
            // Returns 0 until saveAudioSeparateSupportTime has stored a time.
            return keyValue.getLong("key_support_audio_separate_time", 0)
        }

        /**
         * 保存正在支持音频拼接的时间
         */
        public fun saveAudioSeparateSupportTime() {
            val keyValue = AweKeyValue
            val lastTime = keyValue.getLong("key_support_audio_separate_time", 0)
            // Only the first call stores a time; later calls keep the earliest value.
            if (lastTime == 0L) {
                keyValue.putLong("key_support_audio_separate_time", System.currentTimeMillis())
            }
        }

        public fun isCloudSupportAudioSeparate(): Boolean {
            val v = CFCloudConfigSDK.getConfig("function_switch_android", "audio_separate", 1)
            // The config value is cast to Number, so a non-numeric value throws here instead of
            // returning false.
            return (v as Number).toInt() == 1
        }

        /**
         * 清理超过30天的录音音频文件
         */
        public fun clearExpiredAudioFile() {
            // Each returned name is passed straight to File as a path; a failed delete is ignored.
            val audioFileArr = DataManager.getInstance(AweApplication.context).getExpiredAudioFileNames(-30)
            CFLog.d("clearExpiredAudioFile", audioFileArr.size.toString())
            for (name in audioFileArr) {
                CFLog.d("clearExpiredAudioFile", name)
                File(name).delete()
            }
        }


        /**
         * base64 转文件
         */
        public suspend fun saveAudioToFile(audioData: String, audioFormat: AudioHelper.AUDIO_FORMAT): String {
            // Any format other than FORMAT_MP3 is saved with the .wav suffix.
            val suffix = if (audioFormat.equals(AudioHelper.AUDIO_FORMAT.FORMAT_MP3)) {
                ".mp3"
            } else{
                ".wav"
            }
            val saveFilePath = getReceiveAudioSaveDir() + System.currentTimeMillis() + suffix;
            withContext(Dispatchers.IO) {
                saveBase64ToFile(audioData, saveFilePath);
            }
            // The path is returned even if the write failed, because saveBase64ToFile only logs
            // IOException.
            return saveFilePath;
        }


        /**
         * base64 转文件
         */
        public fun saveBase64ToFile(base64String: String, filePath: String) {
            val file = File(filePath)

            // 检查文件是否存在，如果不存在则创建父目录
            if (!file.exists()) {
                // Creating the parent folders lets the first save succeed before the folder
                // exists.
                file.parentFile?.mkdirs() // 确保父目录存在
            }
            try {
                // 解码 Base64 字符串
                val decodedBytes: ByteArray = Base64.decode(base64String, Base64.DEFAULT)
                // 写入到文件
                val fos = FileOutputStream(file)
                fos.use { it.write(decodedBytes) }
            } catch (e: IOException) {
                // Only IOException is caught; the IllegalArgumentException that Base64.decode
                // throws on malformed input reaches the caller.
                println("保存文件时出现错误: " + e.message)
            }
        }


        public suspend fun deleteAudioFile(audioFiles: List<String>) {
            for (path in audioFiles) {
                // Each deletion switches to the IO dispatcher on its own, and the result of delete
                // is discarded.
                withContext(Dispatchers.IO) {
                    File(path).delete()
                }
            }
        }
    }


}
