/*
 * Entry point for the mascot's voice. It keeps the audio on/off switch in AweKeyValue, hands audio
 * files to SpeakTask, and can clear SpeakTask's queue.
 */
package com.cf.dubaji.model.dubaji

import com.cf.dubaji.constant.Key
import com.cf.dubaji.model.audio.AudioHelper
import com.cf.dubaji.model.dubaji.behavior.SpeakTask
import com.cf.dubaji.model.dubaji.behavior.bean.SpeakBean
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.util.log.CFLog
import java.io.File

object DubajiBehaviorHelper {
    private const val TAG = "DubajiBehaviorHelper"

    fun setDubajiAudioSwitch(open: Boolean) {
        AweKeyValue.putBoolean(Key.KEY_AUDIO_SWITCH, open)
    }

    fun isDubajiAudioSwitchOpen(): Boolean {
        // Defaults to on when the switch has never been set.
        return AweKeyValue.getBoolean(Key.KEY_AUDIO_SWITCH, true)
    }

    /**
     * 停止正在播放和排队的语音及动作
     */
    fun stopActionAudioGroup() {
        SpeakTask.stopAllTask()
    }

    /**
     * 播放本地音频文件; level 为空时打断当前播放. 音频开关关闭时不播放
     */
    fun playAudioFile(
        filePath: String,
        level: SpeakTask.EM_LEVEL? = null,
        format: AudioHelper.AUDIO_FORMAT = AudioHelper.AUDIO_FORMAT.FORMAT_MP3
    ) {
        // With the switch off, the call returns before the file is read, so nothing is queued.
        if (!isDubajiAudioSwitchOpen()) return
        val file = File(filePath)
        if (!file.isFile) {
            CFLog.e(TAG, "playAudioFile no file $filePath")
            return
        }
        // The whole file is read into memory and passed as fileAudioByte, with an empty
        // audioBase64 and bGroupEnd set to true.
        val speakBean = SpeakBean(
            audioBase64 = "",
            audioFormat = format,
            bGroupEnd = true,
            fileAudioByte = file.readBytes()
        )
        SpeakTask.addToExecute(speakBean, level ?: SpeakTask.EM_LEVEL.LEVEL_FORCE)
    }
}
