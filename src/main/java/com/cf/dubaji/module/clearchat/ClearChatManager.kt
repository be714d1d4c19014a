/*
 * Asks the server in a background coroutine whether this user's local data must be cleared. When
 * it must, the local chat messages and the sent and received audio folders are deleted first, and
 * only then is the clear acknowledged to the server. A failed request leaves everything untouched.
 * clearExpiredAudio is a separate sweep of one folder by file age.
 */
package com.cf.dubaji.module.clearchat

import com.cf.dubaji.AweApplication
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.bean.response.UserClearRespoonse
import com.cf.dubaji.model.audioanswer.AudioAnswerLocalCache
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.FileUtil
import com.cf.dubaji.util.log.CFLog
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ClearChatManager {

    private const val TAG = "requestUserClear"

    // 客户端收到的值
    enum class RLVALUE(val id: Int) {
        RL_NORMAL(0),  // 正常，无需清除
        RL_CLEAR_ALL(1) // 清除聊天记录和缓存的音频文件
    }

    fun checkUserClear() {
        GlobalScope.launch {
            val result = NetworkApi.getUserClear()
            val userClearRespoonse = if (result.isSuccess) {
                // A successful response with no body is treated as rl 0, so nothing is cleared.
                result.getOrNull() ?: UserClearRespoonse(0)
            } else {
                result.exceptionOrNull()?.printStackTrace()
                CFLog.d(TAG, "requestUserClear error")
                // On a failed request nothing is cleared or acknowledged.
                return@launch
            }
            CFLog.d(TAG, "requestUserClear", userClearRespoonse.toString())
            // Only rl equal to 1 triggers clearing; any other value, known or not, is ignored.
            if (userClearRespoonse.rl == RLVALUE.RL_CLEAR_ALL.id) {
                //清除所有聊天记录和缓存的音频文件
                clearUserChatRecords()
                clearUserAudioFiles()
                //调接口清除缓存
                ackUserClear()
            }
        }
    }

    /**
     * 清除本地所有音频文件
     */
    private fun clearUserAudioFiles() {
        CFLog.d(TAG, "clearUserAudioFiles")
        FileUtil.deleteAllFile(AudioAnswerLocalCache.getReceiveAudioSaveDir())
        FileUtil.deleteAllFile(AudioAnswerLocalCache.getSendAudioSaveDir())
    }

    /**
     * 清除本地聊天记录
     */
    private fun clearUserChatRecords() {
        CFLog.d(TAG, "clearUserChatRecords")
        DataManager.getInstance(AweApplication.context).deleteAllMsg()
    }

    /**
     * 清除目录下过期的音频文件
     * @param path 音频文件保存地址
     * @param expiredTime 过期时间  毫秒
     */
    fun clearExpiredAudio(path: String, expiredTime: Long) {
        File(path).listFiles()?.filter {
            // A file matches when it was last modified more than expiredTime ago: with expiredTime
            // 86400000 and now 100000000, files modified before 13600000 match. Folders are
            // skipped, and a path that cannot be listed yields null and does nothing.
            it.isFile && (it.lastModified() < System.currentTimeMillis() - expiredTime)
        }?.forEach {
            it.deleteOnExit()
        }
    }

    /**
     * 回调清除操作
     */
    private fun ackUserClear() {
        GlobalScope.launch {
            val result = NetworkApi.ackUserClear()
            // The acknowledgement runs in its own coroutine; a failure is only logged and the
            // local data stays cleared.
            if (result.isFailure) {
                result.exceptionOrNull()?.printStackTrace()
                CFLog.d(TAG, "ackUserClear error")
            }
        }
    }
}
