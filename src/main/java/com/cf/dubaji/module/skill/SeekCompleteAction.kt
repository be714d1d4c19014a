/*
 * Checks the fragment's player against its current segment. It returns while paused, unprepared or
 * not playing, or after timerRunning was cleared, and it hides the loading view once the position
 * is past 0. At a segment end (7950ms for an 8000ms end) it clears timerRunning so the end is
 * handled once. It then restarts a looping segment through prepareToPlayVideo or switches to the
 * idle video.
 */
package com.cf.dubaji.module.skill

import android.media.MediaPlayer
import android.util.Log

internal class SeekCompleteAction(
    private val fragment: AISkillVideoChatFragment,
    private val player: MediaPlayer?,
) : () -> Unit {
    override fun invoke() {
        if (fragment.mbPlayerToPause || !fragment.mbMediaPrepared) {
            return
        }

        try {
            if (!fragment.mPlayer.isPlaying()) {
                return
            }
        } catch (e: IllegalStateException) {
            Log.d("videoPlay", e.toString(), e)
        }

        if (!fragment.timerRunning) {
            return
        }

        val curPos: Int = player!!.currentPosition
        if (curPos >= 1) {
            fragment.showVideoLoadingView(false)
        }

        // 播放位置接近结束帧（留出50ms余量）或早于开始帧时，视为本段播放结束
        if (curPos >= fragment.mVideoEndTime - 50 || curPos < fragment.mVideoStartTime) {
            if (fragment.mIsVideoLoop) {
                // 如果是循环播放，判断到播放超过结束帧，那么拖到开始帧继续播放
                fragment.timerRunning = false
                fragment.prepareToPlayVideo {
                    fragment.videoPlay(fragment.mVideoStartTime, fragment.mVideoEndTime, fragment.mIsVideoLoop)
                }
            } else {
                // 如果非循环播放，则播放完成后播放闲时动画
                fragment.timerRunning = false
                fragment.playIdleVideo()
            }
        }
    }
}
