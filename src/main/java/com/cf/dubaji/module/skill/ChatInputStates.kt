package com.cf.dubaji.module.skill

import android.view.View

/**
 * The chat's "more" button and idea list are dimmed and not clickable while a reply or a story
 * change is pending.
 */
fun View.canSendMessage() = setPendingState(false)

fun View.canNoSendMessage() = setPendingState(true)

fun View.setShowLoadingMode() = setPendingState(true)

fun View.clearLoadingMode() = setPendingState(false)

private fun View.setPendingState(pending: Boolean) {
    isEnabled = !pending
    alpha = if (pending) 0.5f else 1f
}
