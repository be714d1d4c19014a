/*
 * Plays queued speech clips one at a time on a background thread and drives the avatar's speaking
 * animation around each clip. addToExecute either appends a SpeakBean or stops everything and
 * replaces the queue with it. checkStart then spawns the loop thread unless one is already
 * running. The loop blocks on the queue and shows the bean's action, starts the speak loop
 * animation and holds a wake lock while the MP3 player plays synchronously. It then returns to the
 * calm pose and notifies listeners on the main thread. mIsStop and mIsRunning are shared between
 * callers and that thread.
 */
package com.cf.dubaji.model.dubaji.behavior

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.PowerManager

import com.cf.dubaji.AweApplication
import com.cf.dubaji.model.audio.AudioHelper
import com.cf.dubaji.model.audio.mp3player.Mp3RealPlayer
import com.cf.dubaji.model.audio.wavplayer.WavAudioPlayer
import com.cf.dubaji.model.dubaji.behavior.action.DubajiAction
import com.cf.dubaji.model.dubaji.behavior.action.DubajiLoopAction
import com.cf.dubaji.model.dubaji.behavior.bean.SpeakBean
import com.cf.dubaji.util.log.CFLog

import java.util.concurrent.LinkedBlockingQueue

object SpeakTask {
    enum class EM_LEVEL(val level: Int) {
        LEVEL_NORMAL(1), LEVEL_FORCE(2);
    }

    private var mIsRunning = false
    private var mIsStop: Boolean = false

    /**
     * Holds at most 20 beans; offer returns false instead of blocking when full, so pushNormal
     * drops the extra bean.
     */
    private val mSpeakQueue = LinkedBlockingQueue<SpeakBean>(20)
    private var mLoopAction = DubajiLoopAction()
    private var mWavAudioPlayer: WavAudioPlayer = WavAudioPlayer()
    private var mMp3AudioPlayer: Mp3RealPlayer = Mp3RealPlayer()
    private var mListenerList: MutableList<ISpeakListener> = mutableListOf()

    private fun addForce(speakBean: SpeakBean) {
        try {
            // Sets mIsStop and halts current audio and animation; checkStart, called next by
            // addToExecute, clears mIsStop again.
            stopAllTask()
            mSpeakQueue.clear()
            mSpeakQueue.offer(speakBean)
        } catch (e: Exception) {
        }
    }

    private fun keepScreenOn(): PowerManager.WakeLock {
        val powerManager =
            AweApplication.context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock =
            powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK,
                "SpeakTask:tag"
            )
        // Acquired with no timeout; only cancelScreedOn releases it.
        wakeLock.acquire()
        return wakeLock
    }

    private fun cancelScreedOn(wakeLock: PowerManager.WakeLock?) {
        // The release runs 2000 ms later on the main thread, keeping the screen awake briefly
        // after each clip.
        Handler(Looper.getMainLooper()).postDelayed({
            wakeLock?.release()
        }, 2000)
    }

    private fun notifyListeners(type: ListenerType) {
        synchronized(mListenerList) {
            // Callbacks run on the main thread after this method returns, in registration order.
            Handler(Looper.getMainLooper()).post {
                for (listener in mListenerList) {
                    when (type) {
                        ListenerType.START -> listener.onSpeakStart()
                        ListenerType.STOP -> listener.onSpeakStop()
                        ListenerType.FINISH -> listener.onSpeakFinish()
                    }
                }
            }
        }
    }

    private fun pushNormal(speakBean: SpeakBean) {
        try {
            mSpeakQueue.offer(speakBean)
            CFLog.d(
                "audioPlay",
                "SpeakTask_pushNormal length = ${speakBean.audioBase64.length}"
            )
        } catch (e: Exception) {
        }
    }

    private fun runSpeakLoop() {
        mIsRunning = true
        while (!mIsStop) {
            CFLog.d("audioPlay", "SpeakTask_ to take task start")
            // Blocks until a bean arrives, so mIsStop is only rechecked after the next bean is
            // taken.
            val speakBean: SpeakBean? = mSpeakQueue?.take()
            if (speakBean != null) {
                CFLog.d(
                    "audioPlay",
                    "SpeakTask_ take a task length = ${speakBean.audioBase64.length}"
                )
                DubajiAction.showAction(speakBean.acton, true)
                mLoopAction.startLoopShow(DubajiAction.EM_ACTIONS.ACTION_SPEAK)
                notifyListeners(ListenerType.START)

                val wakeLock: PowerManager.WakeLock? = keepScreenOn()

                try {
                    val audioByte: ByteArray =
                        AudioHelper.doParseToByte(speakBean.audioBase64)
                    val fileAudio = speakBean.fileAudioByte
                    var audioToPlay = audioByte
                    // File bytes win only when audioBase64 is empty; e.g. audioBase64 "" with
                    // fileAudioByte set plays the file bytes instead of the parsed base64.
                    if (fileAudio != null && (speakBean.audioBase64 == null || speakBean.audioBase64.isEmpty())
                    ) {
                        audioToPlay = fileAudio
                    }
                    CFLog.d("audioPlay", "SpeakTask_ to play mp3")
                    // Blocks until playback ends or finishAudio calls terminateSyncPlay.
                    mMp3AudioPlayer.playAudioSync(audioToPlay)
                    CFLog.d("audioPlay", "SpeakTask_ to play mp3 end")
                } catch (e: java.lang.Exception) {
                    CFLog.e("audioPlay", "SpeakTask_ audioBase64 parse error")
                    e.printStackTrace()
                } finally {
                    cancelScreedOn(wakeLock)
                }

                mLoopAction.endLoopShow()
                notifyListeners(ListenerType.STOP)
                // STOP follows every clip; FINISH only when the bean ends its group and no stop
                // was requested.
                if (speakBean.bGroupEnd && !mIsStop) {
                    notifyListeners(ListenerType.FINISH)
                }
            }
        }
        CFLog.d("audioPlay", "SpeakTask_thread_ end")
        // Same monitor as checkStart. If checkStart cleared mIsStop while this thread was exiting,
        // it returned early because mIsRunning was still true, so a new loop thread is started
        // here.
        synchronized(this) {
            mIsRunning = false
            if (!mIsStop) checkStart()
        }
    }

    fun addSpeakListener(listener: ISpeakListener) {
        synchronized(mListenerList) {
            if (!mListenerList.contains(listener)) {
                mListenerList.add(listener)
            }
        }
    }

    fun addToExecute(speakBean: SpeakBean, level: EM_LEVEL) {
        when (level) {
            EM_LEVEL.LEVEL_NORMAL -> pushNormal(speakBean)
            EM_LEVEL.LEVEL_FORCE -> addForce(speakBean)
            else -> pushNormal(speakBean)
        }
        checkStart()
    }

    @Synchronized
    fun checkStart() {
        mIsStop = false
        if (mIsRunning) return
        // Set before spawning so concurrent calls start only one loop thread.
        mIsRunning = true
        start()
    }

    fun finishAudio() {
        mWavAudioPlayer.stopPlay()
        mMp3AudioPlayer.terminateSyncPlay()
    }

    fun finishAction() {
        mLoopAction.terminateLoopShow()
    }

    fun removeSpeakListener(listener: ISpeakListener) {
        synchronized(mListenerList) {
            if (mListenerList.contains(listener)) {
                mListenerList.remove(listener)
            }
        }
    }

    fun start() {
        val runnable = Runnable { runSpeakLoop() }
        val thread = Thread(runnable)
        thread.start()
    }

    fun stopAllTask() {
        CFLog.d("audioPlay", "stopAllTask")
        mIsStop = true
        mSpeakQueue.clear()
        finishAudio()
        finishAction()
    }

}
