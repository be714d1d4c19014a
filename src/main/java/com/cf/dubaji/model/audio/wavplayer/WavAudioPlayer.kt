/*
 * Holds one AudioTrack and tears it down on request.
 */
package com.cf.dubaji.model.audio.wavplayer

import android.media.AudioTrack

/**
 * 以 AudioTrack 播放的 wav 播放器
 */
class WavAudioPlayer {
    private var mAudioTrack: AudioTrack? = null

    /**
     * Stops the track only while it is playing but always releases it. Later calls find null and
     * do nothing.
     */
    @Synchronized
    fun stopPlay() {
        mAudioTrack?.let {
            if (it.playState == AudioTrack.PLAYSTATE_PLAYING) {
                it.stop()
            }
            it.release()
        }
        mAudioTrack = null
    }
}
