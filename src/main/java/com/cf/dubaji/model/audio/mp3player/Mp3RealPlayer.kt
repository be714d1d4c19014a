/*
 * Plays audio bytes by writing them to a temp file in the cache dir and running a MediaPlayer on
 * it, while the caller waits on a latch of count one. The current player and latch sit in fields
 * guarded by this object's lock. That lets terminateSyncPlay, called from another thread, stop
 * playback and release the waiting caller.
 */
package com.cf.dubaji.model.audio.mp3player

import android.media.MediaPlayer
import com.cf.dubaji.AweApplication
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * 同步播放: playAudioSync 阻塞调用线程直到播完、出错或 terminateSyncPlay
 */
class Mp3RealPlayer {
    private var mPlayer: MediaPlayer? = null
    private var mLatch: CountDownLatch? = null

    fun playAudioSync(audio: ByteArray) {
        val file = File.createTempFile("speak", ".audio", AweApplication.context.cacheDir)
        val latch = CountDownLatch(1)
        val player = MediaPlayer()
        try {
            file.writeBytes(audio)
            synchronized(this) {
                mLatch = latch
                mPlayer = player
            }
            player.setOnCompletionListener { latch.countDown() }
            // Returning true marks the error as handled, so the completion listener isn't also
            // called.
            player.setOnErrorListener { _, _, _ ->
                latch.countDown()
                true
            }
            player.setDataSource(file.absolutePath)
            player.prepare()
            player.start()
            latch.await()
        } finally {
            // The fields are cleared before release, so a later terminateSyncPlay can't reach a
            // released player.
            synchronized(this) {
                mPlayer = null
                mLatch = null
            }
            player.release()
            file.delete()
        }
    }

    @Synchronized
    fun terminateSyncPlay() {
        try {
            // stop throws IllegalStateException in states where stopping isn't allowed. That is
            // ignored, and the latch still opens.
            mPlayer?.stop()
        } catch (e: IllegalStateException) {
        }
        mLatch?.countDown()
    }
}
