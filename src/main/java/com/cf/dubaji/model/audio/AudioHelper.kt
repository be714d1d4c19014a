/*
 * Small audio utilities: decoding Base64 audio into bytes, and playing an asset once on its own
 * MediaPlayer.
 */
package com.cf.dubaji.model.audio

import android.content.Context
import android.media.MediaPlayer
import android.util.Base64
import com.cf.dubaji.util.log.CFLog

object AudioHelper {
    private const val TAG = "AudioHelper"

    enum class AUDIO_FORMAT {
        FORMAT_MP3, FORMAT_WAV
    }

    /**
     * Base64 编码的音频转成字节
     */
    fun doParseToByte(audioBase64: String): ByteArray {
        // Throws IllegalArgumentException when the text isn't valid Base64.
        return Base64.decode(audioBase64, Base64.DEFAULT)
    }

    /**
     * 播放 assets 下的音频作为背景音, 播完即释放
     */
    fun syncPlayAssetAudioAsBgSound(context: Context, assetPath: String) {
        try {
            val player = MediaPlayer()
            // openFd needs the asset to be stored uncompressed. The descriptor is closed once
            // setDataSource has taken it.
            context.assets.openFd(assetPath).use {
                player.setDataSource(it.fileDescriptor, it.startOffset, it.length)
            }
            // Each call owns its player, which is released when playback completes.
            player.setOnCompletionListener { it.release() }
            player.prepare()
            player.start()
        } catch (e: Exception) {
            // Any failure is only logged; the caller isn't told.
            CFLog.e(TAG, "syncPlayAssetAudioAsBgSound $assetPath: ${e.message}")
        }
    }
}
