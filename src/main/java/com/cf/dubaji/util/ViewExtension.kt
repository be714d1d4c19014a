/*
 * Filters out rapid repeat clicks on a view by keeping the last accepted click time in the view's
 * tag.
 */
package com.cf.dubaji.util

import android.view.View
import com.cf.dubaji.R

private const val INTERVAL_TIME = 1000L
/**
 * A rejected click leaves the stored time unchanged, so clicks at 0, 600 and 1200 ms accept the
 * first and third.
 */
fun View.checkDoubleClick(): Boolean {
    val nowTime = System.currentTimeMillis()
    val shouldCheck = (nowTime - this.lastClickTime > INTERVAL_TIME)
    if (shouldCheck) {
        this.lastClickTime = nowTime
    }
    return shouldCheck
}

var View.lastClickTime: Long
    get() {
        val tag = getTag(R.id.last_click_time_tag_key)
        return if (tag is Long) tag else 0L
    }
    set(value) = setTag(R.id.last_click_time_tag_key, value)
