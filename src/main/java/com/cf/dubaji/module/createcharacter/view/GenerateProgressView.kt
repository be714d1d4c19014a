package com.cf.dubaji.module.createcharacter.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The bar shown while the dialogue examples are generated: it creeps towards 95 % until
 * stopProgress, which fills it.
 */
class GenerateProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    private var animator: ValueAnimator? = null

    init {
        max = 100
    }

    fun startProgress() {
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, 95).apply {
            duration = 15000L
            addUpdateListener { progress = it.animatedValue as Int }
            start()
        }
    }

    fun stopProgress() {
        animator?.cancel()
        animator = null
        progress = max
    }
}
