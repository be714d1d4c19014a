package com.cf.dubaji.module.skill

import android.graphics.Rect
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout

import com.cf.dubaji.util.log.CFLog

/**
 * Global layout listener that detects soft keyboard visibility changes.
 * Clears the input focus when the keyboard is dismissed.
 */
class KeyboardVisibilityListener(
    private val rootLayout: ConstraintLayout,
    private val fragment: AISkillChatFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Last seen state; starts closed, so the first opening counts as a change.
     */
    private var wasOpened = false

    override fun onGlobalLayout() {
        val r = Rect()
        rootLayout.getWindowVisibleDisplayFrame(r)
        val screenHeight = rootLayout.rootView.height

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        val keypadHeight = screenHeight - r.bottom
        // Over 15% of root height counts as a keyboard; e.g. a 2400 px root needs keypadHeight
        // above 360.
        val isShown = keypadHeight > screenHeight * 0.15
        CFLog.d(
            TAG,
            "keypadHeight = $keypadHeight, screenHeight = $screenHeight, " +
                "rect.bottom = ${r.bottom}, isOpen = $isShown, wasOpened = $wasOpened"
        )
        // Acts only on transitions, since global layout fires repeatedly without a change.
        if (isShown != wasOpened) {
            wasOpened = isShown
            if (!isShown) {
                CFLog.d(TAG, "keyboard closed")
                fragment.viewBinding.etChatInput.clearFocus()
            } else {
                CFLog.d(TAG, "keyboard open")
            }
        }
    }

    companion object {
        private const val TAG = "AISkillChatFragment"
    }
}
