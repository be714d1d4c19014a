package com.cf.dubaji.module.skill

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView

/**
 * Changes a TextView's text with a scale transition: the view shrinks away, takes the new text,
 * then grows back.
 */
object TextViewAnimator {
    private const val DURATION = 150L

    fun updateTextWithScaleTransition(textView: TextView, text: CharSequence) {
        textView.animate().cancel()
        textView.animate().scaleX(0f).scaleY(0f).setDuration(DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    textView.animate().setListener(null)
                    textView.text = text
                    textView.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start()
                }
            }).start()
    }
}
