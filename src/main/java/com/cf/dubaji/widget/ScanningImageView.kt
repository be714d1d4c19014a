/*
 * Shows an image loaded from a URL and, once it arrives, sweeps the slider view back and forth
 * across scanLayout without end. setImage hands the URL to ImgLoader with a listener. On success,
 * the callback puts the drawable into iv1, stops any running sweep and starts a new one sized to
 * scanLayout's current width. Each animation frame moves the slider through sliderMove, and reset
 * drops the pending load and stops the sweep.
 */
package com.cf.dubaji.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cf.dubaji.databinding.ViewScanningImageViewBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.imageloader.ScaleType

/**
 * 扫描图片效果的控件
 */
class ScanningImageView : RelativeLayout {

    companion object {
        /**
         * Time for one sweep in one direction; with REVERSE mode a full there-and-back cycle takes
         * 4000 ms.
         */
        private const val ANIM_DURATION = 2000L
        /**
         * Converted as a dp value in sliderMove and subtracted from the slider's x.
         */
        private const val PX_OFFSET_SLIDER = 30f
    }

    private val viewBinding = ViewScanningImageViewBinding
        .inflate(LayoutInflater.from(context), this)

    private var animator: ValueAnimator? = null

    constructor(context: Context?) : super(context) {

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

    }

    fun reset() {
        ImgLoader.clearRequest(context, viewBinding.iv1)
        cancelAnim()
    }

    private fun loadImage(url: String, targetImgView: ImageView, successCallback: (Drawable) -> Unit) {
        ImgLoader.loadPic(url, targetImgView, ScaleType.FIT_CENTER,
            object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    resource?.also(successCallback)
                    // Returning true tells Glide the listener handled the resource, so the target
                    // is not given it; this is why the callback sets the drawable itself.
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the callback never runs, so no image is set and no sweep starts.
                    return true
                }
            })
    }

    fun setImage(url1: String) {
        loadImage(url1, viewBinding.iv1) {
            viewBinding.iv1.setImageDrawable(it)
            cancelAnim()
            // Width is read when the image arrives; if scanLayout has not been laid out yet it is
            // 0 and the slider never moves.
            startAnim(0, viewBinding.scanLayout.width)
        }
    }

    private fun cancelAnim() {
        animator?.also {
            if (it.isRunning) {
                it.cancel()
            }
        }
    }

    private fun startAnim(from: Int, to: Int) {
        animator = ValueAnimator
            .ofInt(from, to)
            .apply {
                addUpdateListener {
                    sliderMove(it.animatedValue as Int)
                }
                // Runs until cancelAnim; REVERSE sends the value 0 to width, then width back to 0,
                // and so on.
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                duration = ANIM_DURATION
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
    }

    private fun sliderMove(distance: Int) {
        // Example: on a density-3 screen 30 dp is 90 px, so with a 900 px width x runs from -90 to
        // 810.
        viewBinding.slider.x =
            distance - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                PX_OFFSET_SLIDER,
                resources.displayMetrics
            )
        viewBinding.scanLayout.requestLayout()
    }

}
