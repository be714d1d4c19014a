/*
 * Moves a ProgressBar's progress from one value to another as a standard Animation.
 */
package com.cf.dubaji.module.splash

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

class ProgressBarAnimation(
    private val progressBar: ProgressBar,
    private val from: Int,
    private val to: Int
) : Animation() {
    public override fun applyTransformation(
        interpolatedTime: Float,
        t: Transformation?
    ) {
        super.applyTransformation(interpolatedTime, t)
        // Linear interpolation, truncated by toInt: from 20 to 80 at time 0.5 gives 50.
        val value = from + (to - from) * interpolatedTime
        progressBar.progress = value.toInt()
    }
}
