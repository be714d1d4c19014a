/*
 * Wraps a click handler and drops any click that comes within debounceInterval milliseconds of the
 * last accepted click; only accepted clicks reset that window.
 */
package com.cf.dubaji.widget.listener

import android.view.View

class DebouncedOnClickListener(
    //点击事件的防抖间隔
    private val debounceInterval: Long = 1000L,
    //处理真正的点击逻辑（即原OnClickListener.onClick方法处理的逻辑）
    private val doClick: (v: View) -> Unit
) : View.OnClickListener {
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < debounceInterval) {
            return
        }
        lastClickTime = now
        doClick.invoke(v)
    }
}
