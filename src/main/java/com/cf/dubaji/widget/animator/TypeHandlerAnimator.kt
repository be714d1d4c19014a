/*
 * Reveals a chat record's content one character at a time on the main thread, writing each prefix
 * into every attached TextView that is still attached to a window. MSG_TYPE_UPDATE shows the
 * current prefix, advances lastMessageLength and reposts itself every `delay` ms. Once the whole
 * text is shown it posts MSG_TYPE_DELAY_COMPLETE, which notifies listeners and clears the record.
 * Set the record through updateRecord before calling startAnimation; stopAnimation and
 * forceStopAnimation cancel all pending messages.
 */
package com.cf.dubaji.widget.animator

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.widget.TextView
import com.cf.dubaji.bean.ChatMessageState
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.util.StrUtil
import com.cf.dubaji.util.log.CFLog
import kotlin.math.min

private const val TAG = "TypeHandlerAnimator"

class TypeHandlerAnimator : Handler(Looper.getMainLooper()) {

    /**
     * Milliseconds between two typed characters, read each time a step is scheduled.
     */
    var delay = 100L
        set

    private var listener = mutableListOf<OnTypeAnimatorListener>()
    private var attachedViews = mutableListOf<AttachViewInfo>()

    var record: ChatRecord? = null

    data class AttachViewInfo(val view: TextView, val autoRemove: Boolean)

    fun addListener(listener: OnTypeAnimatorListener) {
        if (this.listener.contains(listener)) return
        this.listener += listener
    }

    //autoRemove代表在下一次attachView前被移除
    fun attachView(view: TextView, autoRemove: Boolean = false) {
        Log.d(TAG, "attachView: $this")
        // Entries flagged autoRemove are dropped before the duplicate check, so such a view lasts
        // for only one attachment.
        attachedViews.removeIf { it.autoRemove }
        if (attachedViews.find { view == it.view } != null) return
        attachedViews += AttachViewInfo(view, autoRemove)
        CFLog.d(TAG, "attachView: ${attachedViews.size}")
    }

    fun stopAnimation() {
        removeCallbacksAndMessages(null)
        record?.let {
            Log.d(TAG, "stopAnimation: ${record?.content}")
            // Marking the full length as shown and clearing needShowTypeEffect keeps a later
            // startAnimation from typing this content again.
            it.lastMessageLength = record?.content?.length ?: 0
            it.needShowTypeEffect = false
            attachedViews.forEach { info ->
                if (info.view.isAttachedToWindow){
                    info.view.text = StrUtil.toStyleString(it.content)
                }
            }
        }
        listener.forEach { it.onTypedAnimatorEnd(record, true) }
    }

    fun startAnimation() {
        Log.d(TAG, "startAnimation: $record")
        record?.let {
            if (it.needShowTypeEffect && !hasMessages(MSG_TYPE_UPDATE)) {
                listener.forEach { l -> l.onTypedAnimatorStart(record) }
                sendEmptyMessage(MSG_TYPE_UPDATE)
            }
        }
    }

    fun forceStopAnimation() {
        removeCallbacksAndMessages(null)
        // Listeners get a copy trimmed to the part already shown, and the live record is trimmed
        // the same way. For example, content "hello" with lastMessageLength 3 becomes "hel"; min
        // stops a length past the end from breaking substring.
        var recordCopy = record?.copy()
        record?.needShowTypeEffect = false
        recordCopy?.needShowTypeEffect = false

        val curLen = recordCopy?.content?.length ?: 0
        val recordLen = recordCopy?.lastMessageLength ?: 0
        val curStr = recordCopy?.content?.substring(0, min(curLen, recordLen)) ?: ""

        recordCopy?.also {
            it.content = curStr
        }

        record?.also {
            it.content = curStr
        }

        attachedViews.forEach { info ->
            if (info.view.isAttachedToWindow){
                info.view.text = StrUtil.toStyleString(curStr)
            }
        }

        listener.forEach { it.onTypedAnimatorEnd(recordCopy, true, true) }
    }

    fun updateRecord(message: ChatRecord?) {
        if (record != message) {

            // When the id is unchanged, the typing progress carries over, so newly streamed
            // content continues from there instead of restarting. Dropping the pending completion
            // lets typing go on when the content grows.
            val tempLenth = if (record?.id == message?.id) {
                record?.lastMessageLength
            } else {
                message?.lastMessageLength
            }

            record = message
            if (tempLenth != null) {
                record?.lastMessageLength = tempLenth
            }
            removeMessages(MSG_TYPE_DELAY_COMPLETE)
        }
        record = message
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_TYPE_UPDATE -> {
                record?.also {
                    /**
                     * The length is already past the end, so no text changes and only completion
                     * is scheduled.
                     */
                    if (it.lastMessageLength > it.content.length) {
                        sendEmptyMessageDelayed(MSG_TYPE_DELAY_COMPLETE, getWaitCompleteDelay())
                    } else {
                        // For content "abc", the steps show "", "a", "ab", "abc". The length then
                        // reaches 4, which is over 3, so completion is posted.
                        val str = it.content.substring(0, it.lastMessageLength)
                        attachedViews.forEach { info ->
                            if (info.view.isAttachedToWindow){
                                info.view.text = StrUtil.toStyleString(str)
                            }
                        }
                        it.lastMessageLength++
                        if (it.lastMessageLength <= it.content.length) {
                            sendEmptyMessageDelayed(MSG_TYPE_UPDATE, delay)
                        } else {
                            sendEmptyMessageDelayed(MSG_TYPE_DELAY_COMPLETE, getWaitCompleteDelay())
                        }
                    }
                } ?: return
            }

            MSG_TYPE_DELAY_COMPLETE -> {
                // Only NORMAL records lose the effect flag; others keep it, so typing can start
                // again.
                if(record?.state == ChatMessageState.NORMAL){
                    record?.needShowTypeEffect = false
                }
                attachedViews.removeIf { it.autoRemove }
                listener.forEach { it.onTypedAnimatorEnd(record) }
                // Clearing the record makes further update messages do nothing until updateRecord
                // sets a new one.
                record = null
            }

            else -> {}
        }
    }

    /**
     * Non-NORMAL records wait 10 s instead of 1 s, which gives updateRecord a longer window to
     * cancel completion.
     */
    private fun getWaitCompleteDelay() = if (record?.state == ChatMessageState.NORMAL) 1000L else 10000L

    fun detachView(view: TextView) {
        attachedViews.removeIf { it.view == view }
    }

    companion object {
        const val MSG_TYPE_UPDATE = 0
        const val MSG_TYPE_DELAY_COMPLETE = 1
    }

}
