/*
 * Eases progress by 2.875x − 1.875x²: it peaks near 1.10 at x≈0.77, then comes back to end at
 * exactly 1.
 */
package com.cf.dubaji.module.storytask.view

import android.view.animation.BaseInterpolator

/**
 * 回弹插值器：先越过终点再回到终点
 */
class BounceOneInterpolator : BaseInterpolator() {
    override fun getInterpolation(input: Float): Float {
        return (2.875f * input +
                (-1.875f) * input * input)
    }
}
