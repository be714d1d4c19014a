/*
 * A hold-to-talk button that records audio while pressed and shows a full-screen dialog with a
 * volume wave. ACTION_DOWN builds the dialog, starts AudioRecordMgr writing a new .wav file and
 * starts a thread that samples amplitude every 500 ms. On every touch event the button checks
 * whether the finger is above the dialog's container, to switch between the send and cancel
 * states. Release either cancels and deletes the file, or finishes and reports the path and
 * duration to OnRecordListener. A null recordDialog marks a recording as already stopped, so later
 * cancel or finish calls do nothing.
 */
package com.cf.dubaji.module.dubaji.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton

import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.model.audio.recoder.AudioRecordMgr
import com.cf.dubaji.model.audioanswer.AudioAnswerLocalCache
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import com.gyf.immersionbar.ImmersionBar

import java.io.File

private const val TAG = "RecordButton"

/**
 * 对讲按钮
 */
class RecordButton @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatButton(
    context!!, attrs, defStyle
) {

    private var mThread: ObtainDecibelThread? = null
    private var audioRecord = AudioRecordMgr()
    private var mFileName: String = ""
    private var recordDialog: Dialog? = null
    private var voiceWaveView: VoiceWaveView? = null
    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the container's top edge on screen.
     */
    private var outIntArray = IntArray(2)
    private var recordListener: OnRecordListener? = null
    /**
     * Cleared by stopRecording so that the sampling loop exits at its next check.
     */
    private var runningObtainDecibelThread = true

    @Volatile
    private var firstNotice = true

    private var startTime: Long = 0
    private var downY = 0f
    private var moveY = 0
    private var tvReleaseCancel: TextView? = null
    private var tvReleaseSend: TextView? = null
    /**
     * Views from the dialog layout; they are null until the first press inflates it.
     */
    private var flContainer: View? = null
    private var btnCancel: View? = null

    /** 录音前的条件判定 */
    var checkPermissionCallback: (() -> Boolean)? = null

    /**
     * Shown as a toast for any touch while the button is disabled.
     */
    var disableToastText: String = ""

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // A disabled button still runs the default touch handling but never records.
        if (!this.isEnabled) {
            ToastUtil.singleShow(disableToastText)
            return super.onTouchEvent(event)
        }

        // Only an explicit false blocks the touch; with no listener the touch goes on.
        if (recordListener?.isHostActive() == false) {
            return false
        }

        // Runs on every event, not only ACTION_DOWN; returning false on ACTION_DOWN means the rest
        // of that gesture is not delivered here.
        checkPermissionCallback?.let {
            val granted = it()
            if (!granted) return@onTouchEvent false
        }
        val action: Int = event.action
        moveY = (event.y - downY).toInt()
        // The cancel zone is anything above the container's top. For example, with the top at 1200
        // px, a rawY of 1100 cancels. Before the first press flContainer is null, so the result is
        // false.
        val isPressedCancel: Boolean = flContainer?.run {
            flContainer!!.getLocationOnScreen(outIntArray)
            val x = outIntArray[0]
            val y = outIntArray[1]
            event.rawY < y
        } ?: false
        togglePressCancel(isPressedCancel)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                this.text = context.getString(R.string.release_send)
                initDialogAndStartRecord()
                flContainer?.isPressed = true
                btnCancel?.isPressed = false
                DubajiBehaviorHelper.stopActionAudioGroup()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    this.text = context.getString(R.string.pressed_talk)
                    // The zone test on the release event itself chooses between discarding and
                    // sending.
                    if (isPressedCancel) {
                        cancelRecord()
                    } else {
                        finishRecord()
                    }
                }
            else -> {}
        }
        return true
    }

    /** 开始对讲  */
    private fun initDialogAndStartRecord() {

        // A new dialog is built on every press; stopRecording dismisses it and sets it back to
        // null.
        recordDialog = Dialog(context, R.style.DlgUI_Dialog_AudioRecord)
        if (context is Activity) {
            ImmersionBar.with(context as Activity, recordDialog!!).init()
        }
        val view: View = View.inflate(context, R.layout.dialog_audio_record, null)
        this.voiceWaveView = view.findViewById(R.id.btn_wx_voice) as VoiceWaveView?
        tvReleaseCancel = view.findViewById(R.id.tv_press_release_cancel) as TextView?
        tvReleaseSend = view.findViewById(R.id.tv_press_release_send) as TextView?
        flContainer = view.findViewById(R.id.fl_container)
        btnCancel = view.findViewById(R.id.iv_cancel) as View?
        tvReleaseSend?.visibility = View.VISIBLE
        tvReleaseSend?.text = context.getString(R.string.release_send)
        tvReleaseCancel?.text = context.getString(R.string.cancel_send)


        recordDialog!!.setContentView(
            view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // The window is made transparent and full size with no padding, so the layout covers the
        // whole screen.
        recordDialog!!.run {
            val dialogWindow = window
            if (dialogWindow != null) {
                dialogWindow.decorView.setPadding(0, 0, 0, 0)
                val lp = dialogWindow.attributes
                dialogWindow.setBackgroundDrawableResource(R.color.transparent)
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                dialogWindow.attributes = lp
            }
        }

        // startRecording always returns true, so the dialog is always shown.
        if (startRecording()) {
            recordDialog!!.show()

        }
    }

    /** 开始录音  */
    private fun startRecording(): Boolean {
        recordListener?.onStartRecord()
        // Directory plus the current time in milliseconds, so each press writes a new file.
        mFileName =
            AudioAnswerLocalCache.getSendAudioSaveDir() + System.currentTimeMillis() + ".wav"
        audioRecord.start(mFileName)
        startTime = System.currentTimeMillis()
        // Set before the thread starts so that the loop's first check passes.
        runningObtainDecibelThread = true
        mThread = ObtainDecibelThread()
        mThread!!.start()

        return true
    }

    /** 取消对讲  */
    private fun cancelRecord() {
        // A recording finished at the time limit is not cancelled, nor its file deleted.
        if (recordDialog == null) return
        // stopRecording nulls recordDialog, so any later cancel or finish returns early.
        stopRecording()
        // 删除录音文件
        val file = File(mFileName)
        file.delete()
        if (recordListener != null) {
            recordListener!!.onCancel()
        }
    }

    /** 对讲完毕  */
    private fun finishRecord() {
        // The sampling thread calls this at the time limit; reposting moves the dialog and
        // listener work onto the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post { finishRecord() }
            return
        }
        // The recording has already been stopped and reported.
        if (recordDialog == null) return

        // The duration is measured before the recorder is stopped.
        val intervalTime: Long = System.currentTimeMillis() - startTime
        firstNotice = true
        val file = File(mFileName)
        stopRecording()
        // The file's existence is checked only after the recorder has stopped.
        if (!file.exists()) {
            // 应该是存储空间不足
            if (AweApplication.context.filesDir.freeSpace < 1024 * 1024) {
                ToastUtil.singleShow("存储空间不足，无法发送语音消息")
            }
            if (recordListener != null) {
                recordListener!!.onCancel()
            }
            return
        }
        // A 700 ms press is under 1000 and is discarded with a toast; a press of 1000 ms or more
        // is sent.
        if (intervalTime < MIN_INTERVAL_TIME) {
            Toast.makeText(context, "录音时间太短", Toast.LENGTH_SHORT).show()
            tvReleaseCancel!!.text = "录音时间太短"

            audioRecord.stop()
            file.delete() //删除文件
            if (recordListener != null) {
                recordListener!!.onCancel()
            }
            return
        }
        if (recordListener != null) {
            // The duration is passed in milliseconds, narrowed to Int.
            recordListener!!.onFinishedRecord(mFileName, intervalTime.toInt())
        }
    }

    /** 停止对讲  */
    private fun stopRecording() {
        audioRecord.stop()
        // The thread is not joined; it ends by seeing this flag.
        runningObtainDecibelThread = false
        if (mThread != null) {
            mThread = null
        }
        if (recordDialog != null) {
            recordDialog!!.dismiss()
            if (context is Activity) {
                ImmersionBar.destroy(context as Activity, recordDialog!!)
            }
            recordDialog = null
        }
        // Clearing this reference also stops togglePressCancel from updating the send state until
        // the next press.
        if (voiceWaveView != null) {
            voiceWaveView!!.quit()
            voiceWaveView = null
        }
    }

    fun setOnRecordListener(listener: OnRecordListener?) {
        recordListener = listener
    }

    /**
     * 获取音量
     */
    inner class ObtainDecibelThread : Thread() {
        override fun run() {
            // Ends when stopRecording clears the flag or the recorder stops recording.
            while (runningObtainDecibelThread && audioRecord.isRecording && runningObtainDecibelThread) {
                // The amplitude is divided by 35 and capped at 200. For example, 3500 gives 100,
                // and 10000 gives 285, which is capped to 200.
                val volume: Int = (audioRecord.maxAmplitude / 35).coerceAtMost(200)
                CFLog.d("record", "录音音量：" + volume)
                val intervalTime: Long = System.currentTimeMillis() - startTime
                // Past 30000 ms the thread finishes the recording itself, so a held button is
                // still sent.
                if (intervalTime > MAX_INTERVAL_TIME) {
                    finishRecord()
                    return
                }
                val time: Long = MAX_INTERVAL_TIME - intervalTime
                // Whole seconds left. For example, 26500 ms elapsed leaves 3500 ms, which gives 3;
                // that is under COUNTDOWN_TIME, so the countdown text shows.
                val remainTime = time / 1000
                if (remainTime < COUNTDOWN_TIME) {
                    voiceWaveView?.setContent("${remainTime}秒后将结束录音")
                }
                voiceWaveView?.addVoiceSize(volume)
                try {
                    // The time limit is checked only at this 500 ms step, so a recording can run
                    // up to about half a second past it.
                    sleep(500)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Called on every touch event; the send-state branch acts only while a wave view exists.
     */
    private fun togglePressCancel(isPressCancel: Boolean) {
        if (isPressCancel) {
            voiceWaveView?.setCancel(true)
            flContainer?.isPressed = false
            btnCancel?.isPressed = true
            tvReleaseSend?.visibility = View.INVISIBLE
            tvReleaseCancel?.visibility = View.VISIBLE
        } else {
            if (voiceWaveView != null) {
                tvReleaseSend?.visibility = View.VISIBLE
                tvReleaseCancel?.visibility = View.GONE
                voiceWaveView?.setCancel(false)
                flContainer?.isPressed = true
                btnCancel?.isPressed = false
            }
        }
    }

    /**
     * isHostActive gates touches. onStartRecord runs before the recorder starts. After each stop,
     * either onFinishedRecord or onCancel follows.
     */
    interface OnRecordListener {
        fun isHostActive(): Boolean
        fun onStartRecord()
        fun onFinishedRecord(audioPath: String?, time: Int)
        fun onCancel()
    }

    companion object {

        /** 如果录音时间小于MIN_INTERVAL_TIME , 则不做录音回调 */
        private const val MIN_INTERVAL_TIME = 1000 // 最短录音时间(ms),录音不短于1秒
        private const val MAX_INTERVAL_TIME = 30000 // 最长录音时间(ms)
        private const val WT_TXT = 2
        private const val WT_VOICE = 1
        /**
         * The countdown text appears once fewer than this many whole seconds remain.
         */
        private const val COUNTDOWN_TIME = 5 // 默认为5秒
    }
}
