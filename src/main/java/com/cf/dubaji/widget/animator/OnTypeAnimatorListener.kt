/*
 * Callbacks fired when a chat record's typing animation starts and when it ends.
 */
package com.cf.dubaji.widget.animator

import com.cf.dubaji.bean.ChatRecord

interface OnTypeAnimatorListener {

    /**
     * 动画开始的回调
     */
    fun onTypedAnimatorStart(record: ChatRecord?)

    /**
     * 动画结束的回调
     */
    fun onTypedAnimatorEnd(record: ChatRecord?, isStop:Boolean = false, isForce:Boolean = false)
}
