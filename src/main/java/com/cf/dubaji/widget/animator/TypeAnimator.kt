/*
 * Types a chat record's content into a TextView character by character by animating an integer
 * length from the record's lastMessageLength up to the full content length. Callers bind a view
 * and record with setTextView, set listener, then call startAnimation; each update writes that
 * prefix to the view and stores the progress back into the record. While running, the view's
 * layout changes are watched and listener is asked to scroll when the view grows taller.
 * cancelAnimation, also called by setTextView on a new binding, clears view, record and listener,
 * so listener must be set again after rebinding.
 */
package com.cf.dubaji.widget.animator

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.util.log.CFLog

private const val TAG = "TypeAnimator"

class TypeAnimator: View.OnLayoutChangeListener {

    /**
     * A single animator reused for every start, which is why listeners are stripped before new
     * ones are added.
     */
    private val typeAnimator: ValueAnimator = ValueAnimator()

    /**
     * 设置动画的目标TextView
     */
    var targetView: TextView? = null

    /**
     * 设置当前的ChatRecord
     */
    var chatRecord: ChatRecord? = null

    /**
     * Receives the start and end callbacks and the needScrollToEnd requests.
     */
    var listener:AIChatItemListener? = null

    /**
     * 终止当前的动画
     */
    fun cancelAnimation(){
        // cancel runs before the listeners are removed, so the end callback still reaches the
        // current listener with the current record; only then are the references cleared.
        typeAnimator.cancel()
        typeAnimator.removeAllUpdateListeners()
        typeAnimator.removeAllListeners()
        listener = null
        targetView = null
        chatRecord = null
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

        /**
         * 监听目标TextView的布局变换,如果布局变小则不做处理,如果布局变大则执行滑动逻辑
         */
        if(bottom-top > oldBottom-oldTop){
            // Registered only while the animation runs. Example: the view growing from 40 to 60 px
            // tall as a new line wraps asks for a scroll; equal or smaller height does nothing.
            targetView?.let { targetView ->
                listener?.needScrollToEnd(targetView)
            }
        }
    }

    /**
     * 设置TextView与ChatRecord
     */
    fun setTextView(textView: TextView?, msg: ChatRecord?){
        // Same view and same record by identity keeps any running animation; any change cancels it
        // first.
        if(textView === targetView && msg === chatRecord){
            return
        }
        cancelAnimation()
        targetView = textView
        chatRecord = msg
    }


    /**
     * 开始动画,实现文字显示的打字效果
     */
    fun startAnimation(){
        /**
         * 判断动画是否已经在执行了,防止重复执行
         */
        if(typeAnimator.isRunning) {
            CFLog.e(TAG,"startAnimation: typeAnimator is running,please check it")
            return
        }

        /**
         * 判断当前消息是否长度为0
         */
        val content = chatRecord?.content
        val messageLength = content?.length ?:0
        if(messageLength <= 0) {
            CFLog.e(TAG,"the length of message is less than zero,please check it")
            return
        }


        /**
         * 计算剩余文字打字所使用的总时间
         */
        val remainText = chatRecord?.let{
            // Typing resumes from lastMessageLength, so only the untyped remainder is animated at
            // 30 ms per character: 100 characters with 40 already shown animate from 40 to 100
            // over 1800 ms.
            it.content.length - it.lastMessageLength
        } ?: 0
        val startTextLength = chatRecord?.lastMessageLength ?: 0
        typeAnimator.setIntValues(startTextLength, messageLength)
        typeAnimator.duration = (30L * remainText)
        typeAnimator.interpolator = AccelerateDecelerateInterpolator()
        typeAnimator.removeAllUpdateListeners()
        typeAnimator.addUpdateListener {
            val value = it.animatedValue
            value as Int
            /**
             * 当value数值等于当前显示文字长度时,就不再做lastMessageLength的赋值和文字更新
             */
            val isOver = value == (targetView?.text?.run {length } ?: false)
            if(!isOver){
                // Progress is saved even if the view is detached, so a later start resumes from
                // this length.
                chatRecord?.lastMessageLength = value
                val targetView = targetView
                if(targetView!=null && targetView.isAttachedToWindow){
                    targetView.text = chatRecord?.content?.substring(0,value)
                }
            }

            // Ends once the typed length reaches the full content or the record is gone;
            // needShowTypeEffect is cleared so the record is marked as typed.
            if (chatRecord == null || (chatRecord?.lastMessageLength ?: 0) >= messageLength) {
                CFLog.d(TAG,"startAnimation: cancel")
                chatRecord?.needShowTypeEffect = false
                typeAnimator.cancel()
            }
        }
        typeAnimator.addListener(
            object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    // The layout listener lives only as long as the animation and is removed on
                    // cancel and on end.
                    targetView?.addOnLayoutChangeListener(this@TypeAnimator)
                    listener?.onTypedAnimatorStart(chatRecord)
                }

                // Also runs after cancel, so onTypedAnimatorEnd is reported either way; the
                // listener removes itself so the next start does not stack a duplicate.
                override fun onAnimationEnd(animation: Animator) {
                    targetView?.removeOnLayoutChangeListener(this@TypeAnimator)
                    listener?.onTypedAnimatorEnd(chatRecord)
                    animation.removeListener(this)
                }

                override fun onAnimationCancel(animation: Animator) {
                    targetView?.removeOnLayoutChangeListener(this@TypeAnimator)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
        )
        typeAnimator.start()
    }

    /**
     * 返回当前typeAnimator是否正在执行动画
     * @return true:动画执行中 false:动画已经结束
     */
    fun isRunning() = typeAnimator.isRunning
}
