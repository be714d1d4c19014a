/*
 * Animator listener that, when a show or hide animation ends, snaps the clip drawable to its full
 * (10000) or empty (0) level and makes the fragment's half mask clickable only while shown.
 */
package com.cf.dubaji.module.skill

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.ClipDrawable

class AnimatorShowViewListener(
    val isShow: Boolean,
    val clipDrawable: ClipDrawable,
    val fragment: AISkillChatFragment
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (isShow) {
            clipDrawable.level = 10000
            fragment.viewBinding.ivHalfMask.isClickable = true
        } else {
            clipDrawable.level = 0
            fragment.viewBinding.ivHalfMask.isClickable = false
        }
    }
}
