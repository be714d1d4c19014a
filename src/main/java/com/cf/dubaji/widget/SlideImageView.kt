/*
 * Shows two images stacked in a RelativeLayout and reveals the second over the first by changing
 * its width, with a slider view, flSlider, placed at the reveal edge. setImageUrls loads the first
 * image, starts an animator that widens the second view, and then loads the second image at the
 * first one's intrinsic size. Each loaded drawable is set by hand. Animation frames and touch
 * drags both go through sliderMove, and any touch cancels the running animation, so only one of
 * them moves the edge at a time.
 */
package com.cf.dubaji.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.cf.dubaji.R
import com.cf.dubaji.databinding.ViewSlideImageViewBinding
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.imageloader.ScaleType

import com.bumptech.glide.request.target.Target

/**
 * 可以直接在图片上拖拽来移动滑动条（fl_slider），手动滑动俩张图片
 * 支持传入完成回调
 */
class SlideImageView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnTouchListener {

    private val viewBinding: ViewSlideImageViewBinding

    /**
     * Holds the current reveal animation so a new animation, a touch or reset can cancel it. It
     * stays null until the first image has loaded.
     */
    private var animator: ValueAnimator? = null

    companion object {
        /**
         * Despite the name, this is a dp amount. sliderMove converts it to pixels and subtracts it
         * from the reveal edge to place the slider.
         */
        private const val PX_OFFSET_SLIDER = 18.5F
        /**
         * Length of the automatic reveal in milliseconds.
         */
        private const val ANIM_DURATION = 1500L
    }

    init {
        viewBinding = ViewSlideImageViewBinding.inflate(LayoutInflater.from(this.context), this, true)
        init()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        // Both image views share one listener, so a drag works wherever it starts on either image.
        viewBinding.iv1.setOnTouchListener(this)
        viewBinding.iv2.setOnTouchListener(this)
    }

    private fun cancelAnim() {
        animator?.apply {
            if (isRunning) {
                cancel()
            }
        }
    }

    /**
     * 注：须完全加载好了后，才有测量数据
     *
     * @param finishCallback 可选 发起加载后即回调
     */
    fun setImageUrls(url1: String, url2: String, radius: Int = 0, finishCallback: (() -> Unit)? = null) {
        // The second load is nested inside the first load's success callback, so it starts only
        // after iv1 has loaded and can use iv1's intrinsic size.
        loadImage(url1, viewBinding.iv1, radius) { iv1Resource ->
            // 确保图片完全加载了后，且RelativeLayout已测量后才开始运动动画
            // 尺寸会锁定死在这里，因为后面加载iv2的时候这个图片已经加载好了，不用再请求尺寸。所以滑动动画执行过程中改变尺寸不会生效
            val screenW = viewBinding.root.width

            viewBinding.iv1.setImageDrawable(iv1Resource)
            viewBinding.flSlider.visibility = View.VISIBLE
            val defW = resources.getDimension(R.dimen.iv_slide_image_overlay_default_width).toInt()
            // With a view width of 1080 px, iv2 widens from defW to 1080 px over 1.5 s.
            startAnim(defW, screenW)

            loadImage(url2, viewBinding.iv2, iv1Resource.intrinsicWidth, iv1Resource.intrinsicHeight, radius) { iv2Resource ->
                viewBinding.iv2.setImageDrawable(iv2Resource)

                // 图片水平居中显示
                if (iv2Resource.intrinsicWidth < screenW) {
                    // Half of the spare width centres the image. With a screenW of 1080 and an
                    // intrinsic width of 900, the offset is 90 px.
                    val offset = (screenW - iv2Resource.intrinsicWidth) / 2
                    // Copies the current matrix, adds the offset and assigns it back so the view
                    // takes the change.
                    Matrix().apply {
                        set(viewBinding.iv2.imageMatrix)
                        postTranslate(offset.toFloat(), 0F)
                        viewBinding.iv2.imageMatrix = this
                    }
                }
            }
        }
        // Runs right after the first load is started, before either image has arrived.
        finishCallback?.invoke()
    }

    private fun loadImage(url: String, targetImgView: ImageView, radius: Int, successCallback: (Drawable) -> Unit) {
        ImgLoader.loadPic(url, targetImgView, ScaleType.FIT_CENTER, object : RequestListener<Drawable> {
            // Returning true marks the result as handled in Glide, so the target does not set the
            // drawable itself. successCallback must set it. A null resource is dropped.
            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                if (resource != null) {
                    successCallback(resource)
                }
                return true
            }

            // A failure is also reported as handled and calls nothing. No animation starts, and
            // flSlider is not made visible here.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                return true
            }
        }, RoundedCorners(radius))
    }

    /**
     * Same as the overload above, but it passes a width and a height to ImgLoader. It is used to
     * load the second image at the first image's intrinsic size.
     */
    private fun loadImage(url: String, targetImgView: ImageView, width: Int, height: Int, radius: Int, successCallback: (Drawable) -> Unit) {
        ImgLoader.loadPic(url, width, height, targetImgView, ScaleType.FIT_CENTER, object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                if (resource != null) {
                    successCallback(resource)
                }
                return true
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                return true
            }
        }, RoundedCorners(radius))
    }

    /**
     * Stops pending work for iv1 and the reveal animation. iv2's request and its current width are
     * left as they are.
     */
    fun reset() {
        ImgLoader.clearRequest(context, viewBinding.iv1)
        cancelAnim()
    }

    private fun sliderMove(distance: Int) {
        // distance serves as iv2's pixel width and also as the position of the reveal edge.
        viewBinding.iv2.layoutParams.width = distance
        // At density 2 the offset is 37 px, so a distance of 500 places the slider at x 463.
        viewBinding.flSlider.x = distance - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SlideImageView.PX_OFFSET_SLIDER, resources.displayMetrics)
        // Changing layoutParams alone does not re-measure the views; requestLayout applies the new
        // width.
        viewBinding.root.requestLayout()
    }

    private fun startAnim(from: Int, to: Int) {
        // Cancels any earlier animator first so two animators never set the width at the same
        // time.
        cancelAnim()
        animator = ValueAnimator.ofInt(from, to).apply {
            addUpdateListener {
                sliderMove(it.animatedValue as Int)
            }

            duration = ANIM_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return when {
            v == null || event == null -> false

            else -> {
                // Any touch, even a plain tap, stops the automatic reveal. Only a new call to
                // setImageUrls starts it again.
                cancelAnim()

                val x = event.x.toInt()
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Stops parents such as scroll containers from taking over the drag until
                        // the finger lifts.
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Positions outside 0 to iv1's width are ignored rather than clamped, so
                        // the slider stays where the last in-range move left it.
                        if (x in 0..viewBinding.iv1.width) {
                            sliderMove(x)
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Consuming every non-null event, including DOWN, keeps MOVE and UP events coming
                // to this listener.
                return true
            }
        }
    }
}
