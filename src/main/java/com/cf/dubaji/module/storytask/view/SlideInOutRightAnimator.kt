/*
 * Item animator for the story task list that keeps the inherited slide-from-right animations,
 * stretches moves to 500 ms and gives each move the overshoot-then-settle interpolator.
 */
package com.cf.dubaji.module.storytask.view

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.SlideInRightAnimator

/**
 * Class:SlideInOutRightAnimator
 * Desc:任务故事列表 右滑动画
 */

class SlideInOutRightAnimator(interpolator: Interpolator) :
    SlideInRightAnimator(interpolator) {


    init {
        moveDuration = 500L
    }

    //重写此方法来更改移动动画的插值器
    override fun animateMove(
        holder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        // Set before super queues the move, so the interpolator is already on the view's animator
        // when the move runs.
        holder.itemView.animate().interpolator = BounceOneInterpolator()

        return super.animateMove(holder, fromX, fromY, toX, toY)
    }
}
