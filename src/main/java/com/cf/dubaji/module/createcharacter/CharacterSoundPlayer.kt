/*
 * Plays one audio URL at a time through a single shared MediaPlayer, which starts once
 * asynchronous preparation finishes. Each new request first stops the current sound. The caller's
 * callback runs on completion, on stop or on failure.
 */
package com.cf.dubaji.module.createcharacter

import android.media.AudioAttributes
import android.media.MediaPlayer
import java.util.concurrent.Semaphore

object CharacterSoundPlayer {

    private val semaphore = Semaphore(1)

    private var mediaPlayer: MediaPlayer? = null

    private var completeCallback: (() -> Unit)? = null

    /**
     * True only between prepareAsync and the prepared or completion listener; isPlaying is false
     * in that window, so stopPlay relies on this flag.
     */
    private var preparing = false

    @Synchronized
    fun playUrl(url: String, completeCallback: (() -> Unit)? = null) {
        try {
            // Stopping first fires the previous request's callback before the new callback
            // replaces it.
            stopPlay()
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            }
            this.completeCallback = completeCallback
            mediaPlayer?.reset()
            mediaPlayer?.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            mediaPlayer?.setDataSource(url)
            // After completion the player is released and cleared, so the next call builds a new
            // one.
            mediaPlayer?.setOnCompletionListener {
                preparing = false
                completeCallback?.invoke()
                it?.release()
                mediaPlayer = null
            }
            mediaPlayer?.setOnPreparedListener {
                preparing = false
                it.start()
            }
            preparing = true
            mediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            preparing = false
            // Failed setup still reports completion, so callers are not left waiting.
            completeCallback?.invoke()
        }
    }


    fun stopPlay() {
        try {
            // Acts only while audio is playing or preparing; the stored callback then runs as if
            // playback had finished.
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
                completeCallback?.invoke()
            } else if (preparing) {
                preparing = false
                mediaPlayer?.reset()
                completeCallback?.invoke()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
