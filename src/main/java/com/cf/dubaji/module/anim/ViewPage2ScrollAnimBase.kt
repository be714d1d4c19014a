package com.cf.dubaji.module.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2

/**
 * Moves a ViewPager2 to a page by a fake drag over [duration] ms, so the page change plays as a
 * scroll of a chosen speed; subclasses may move it another way.
 */
open class ViewPage2ScrollAnimBase(private val duration: Long = 300L) {

    open fun setCurrentItem(viewPager2: ViewPager2, item: Int) {
        val pxToDrag = viewPager2.width * (item - viewPager2.currentItem)
        var previousValue = 0
        ValueAnimator.ofInt(0, pxToDrag).apply {
            addUpdateListener {
                val value = it.animatedValue as Int
                viewPager2.fakeDragBy(-(value - previousValue).toFloat())
                previousValue = value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    viewPager2.beginFakeDrag()
                }

                override fun onAnimationEnd(animation: Animator) {
                    viewPager2.endFakeDrag()
                }
            })
            this.duration = this@ViewPage2ScrollAnimBase.duration
            start()
        }
    }
}
