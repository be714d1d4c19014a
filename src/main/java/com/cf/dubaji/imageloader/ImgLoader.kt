/*
 * Wraps Glide behind one singleton so callers can load an image with a single static call; most
 * methods start from getDefaultRequestOptions and add their own size, transformations, cache
 * policy, transition or listener. Methods that take an ImageView return early when the view's
 * context is a finishing or destroyed Activity, then start an asynchronous load into that view.
 * The loadBitmap and loadRoundBitmap variants instead block on a submitted future and return the
 * decoded Bitmap, or null on failure. preload fills Glide's caches without any view, and
 * clearRequest cancels the request bound to a view.
 */
package com.cf.dubaji.imageloader

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.cf.dubaji.imageloader.glidetransform.GlideRoundTransform
import com.cf.dubaji.imageloader.glidetransform.RotateTransformation
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.CropCircleTransformation

/**
 * Keeps no state of its own, so calls from different screens share nothing except Glide's global
 * caches.
 */
@Suppress("unused")
object ImgLoader {
    /**
     * 获取Glide默认配置Options
     */
    @JvmStatic
    fun getDefaultRequestOptions(): RequestOptions {
        // Builds a new RequestOptions on every call, so a caller that chains onto the result
        // changes only its own copy. A placeholder resource id of 0 leaves no placeholder drawable
        // set.
        return RequestOptions().placeholder(0)
    }

    /**
     * 获取图片Bitmap类型
     */
    @JvmStatic
    fun loadBitmap(context: Context, url: String, width: Int = Target.SIZE_ORIGINAL, height: Int = Target.SIZE_ORIGINAL): Bitmap? =
        getDefaultRequestOptions().clone().override(width, height).let { requestOption ->
            val futureTarget = Glide.with(context).asBitmap().load(url).apply(requestOption).submit()
            // The get() call blocks until decoding ends, so this method must run off the main
            // thread; Glide rejects a blocking get on the main thread, and the catch turns that
            // into a null return, just as it does for a failed or interrupted load.
            try {
                futureTarget.get()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /**
     * Loads a drawable resource rather than a URL, rotating it by degrees through
     * RotateTransformation after the size override has been applied.
     */
    @JvmStatic
    fun loadBitmap(context: Context, resId: Int, width: Int = 0, height: Int = 0, degrees: Float = 0f): Bitmap? =
        getDefaultRequestOptions().clone().override(width, height)
            .transform(RotateTransformation(degrees)).let { requestOption ->
            val futureTarget = Glide.with(context).asBitmap().load(resId).apply(requestOption).submit()
            try {
                futureTarget.get()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /**
     * Same blocking path as the resource overload, but the model is a path string; with the
     * default width and height of 0 it shares its parameter shape with the URL overload except for
     * the extra degrees argument.
     */
    @JvmStatic
    fun loadBitmap(context: Context, imagePath: String, width: Int = 0, height: Int = 0, degrees: Float = 0f): Bitmap? =
        getDefaultRequestOptions().clone().override(width, height)
            .transform(RotateTransformation(degrees)).let { requestOption ->
            val futureTarget = Glide.with(context).asBitmap().load(imagePath).apply(requestOption).submit()
            try {
                futureTarget.get()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /**
     * Rounds the corners through GlideRoundTransform, with the Int radius converted to Float. The
     * result is returned synchronously or is null when the load throws.
     */
    @JvmStatic
    fun loadRoundBitmap(context: Context, imagePath: String, width: Int = 0, height: Int = 0, roundRadius: Int = 0): Bitmap? =
        getDefaultRequestOptions().clone().override(width, height)
            .transform(GlideRoundTransform(roundRadius.toFloat())).let { requestOption ->
            val futureTarget = Glide.with(context).asBitmap().load(imagePath).apply(requestOption).submit()
            try {
                futureTarget.get()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /**
     * 加载图片放入ImageView
     */
    @JvmStatic
    fun loadRoundImg(picPath: Any, targetW: Int, targetH: Int, targetImgView: ImageView, scaleType: ScaleType = ScaleType.NONE) {
        // Glide.with refuses to start a load for a destroyed Activity and throws, so the request
        // is skipped silently when the screen is finishing or already destroyed.
        val context = targetImgView.context
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        // The circle crop is set before scaleType is applied, so the view always shows a circular
        // image of targetW by targetH.
        getDefaultRequestOptions()
            .override(targetW, targetH)
            .transform(CropCircleTransformation()).let { _requestOptions ->
                val requestOption = _requestOptions.scaleType(scaleType)
                Glide.with(targetImgView.context).load(picPath).apply(requestOption).into(targetImgView)
            }
    }

    /**
     * 加载图片放入ImageView
     */
    @JvmStatic
    fun loadRoundImg(picPath: Any?, targetImgView: ImageView, @DrawableRes placeholderId: Int = 0, @DrawableRes errorResId: Int = 0, roundingRadius: Int = 0, scaleType: ScaleType = ScaleType.NONE, skipCache: Boolean = false) {
        val context = targetImgView.context
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        // Any value other than FIT_CENTER, including the default NONE, falls back to CenterCrop.
        val _scaleType = if (scaleType == ScaleType.FIT_CENTER) FitCenter() else CenterCrop()
        // 半径不大于0时裁剪为圆形
        val roundCorners = if (roundingRadius <= 0) CropCircleTransformation() else RoundedCorners(roundingRadius)
        // transform(a, b) runs the scale step before the rounding step, so the corners are cut on
        // the already fitted image. skipCache controls both caches together: true disables disk
        // caching and skips the memory cache, so the image is fetched and decoded again on every
        // call.
        Glide.with(targetImgView.context).load(picPath).transform(_scaleType, roundCorners).placeholder(placeholderId)
                .diskCacheStrategy(if (skipCache) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL).skipMemoryCache(skipCache)
                .error(errorResId)
                .into(targetImgView)
    }

    /**
     * 加载图片放入ImageView
     */
    @JvmStatic
    fun loadRoundImg(picPath: Any?, targetImgView: ImageView, @DrawableRes placeholderId: Int = 0, @DrawableRes errorResId: Int = 0, roundingRadius: Int = 0, scaleType: ScaleType = ScaleType.NONE, targetW: Int = 0, targetH: Int = 0) {
        // Differs from the previous overload in that it takes an explicit target size instead of a
        // cache switch, and it uses Glide's default cache policy.
        val context = targetImgView.context
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        val _scaleType = if (scaleType == ScaleType.FIT_CENTER) FitCenter() else CenterCrop()
        val roundCorners = if (roundingRadius <= 0) CropCircleTransformation() else RoundedCorners(roundingRadius)
        // A width or height of 0 is not a valid override size, so with the defaults Glide measures
        // the ImageView instead.
        val requestOption = getDefaultRequestOptions().override(targetW, targetH)
        // transform is called after apply, so the scale and rounding chosen here take precedence
        // over any transformation carried in the options.
        Glide.with(targetImgView.context).load(picPath).apply(requestOption).transform(_scaleType, roundCorners)
                .placeholder(placeholderId)
                .error(errorResId)
                .into(targetImgView)
    }

    /**
     * 加载本地GIF
     */
    @JvmStatic
    fun loadLocalGif(resId: Int, targetImgView: ImageView) {
        val context = targetImgView.context
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        // asGif decodes the resource as an animated GIF, so a resource that is not a GIF fails to
        // load.
        getDefaultRequestOptions().also { requestOption ->
            Glide.with(targetImgView.context)
                .asGif()
                .load(resId)
                .apply(requestOption)
                .into(targetImgView)
        }
    }

    /**
     * 加载图片
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun loadPic(picPath: Any?, targetImgView: ImageView, scaleType: ScaleType = ScaleType.NONE, isFadeIn: Boolean = true) {
        val context = targetImgView.context
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        // Goes through a DrawableImageViewTarget rather than into(ImageView), which stops Glide
        // from adding a transformation derived from the view's own scaleType.
        getDefaultRequestOptions().let { _requestOptions ->
            val target = DrawableImageViewTarget(targetImgView)
            val requestOption = _requestOptions.scaleType(scaleType)
            val requestBuilder = Glide.with(targetImgView.context).load(picPath)
            // transition and dontAnimate update requestBuilder in place, so their return values
            // are discarded; this is why the CheckResult lint warning is suppressed. With isFadeIn
            // the new image cross-fades in over 300 ms.
            if (isFadeIn) {
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade(300))
            } else {
                requestBuilder.dontAnimate()
            }
            requestBuilder.apply(requestOption).into(target)
        }
    }

    /**
     * 加载图片
     */
    @JvmStatic
    fun loadPic(picPath: Any?, targetW: Int, targetH: Int, targetImgView: ImageView, scaleType: ScaleType = ScaleType.NONE, requestListener: RequestListener<Drawable>? = null, transformation: BitmapTransformation? = null) {
        val context = targetImgView.context
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        getDefaultRequestOptions().override(targetW, targetH).also { _requestOptions ->
            val requestOption = _requestOptions.scaleType(scaleType)
            // A non-null transformation is added after apply, so it overrides the options'
            // transformation. A null requestListener simply means there are no callbacks.
            Glide.with(targetImgView.context)
                .load(picPath)
                .apply(requestOption)
                .let { if (transformation != null) it.transform(transformation) else it }
                .listener(requestListener)
                .into(targetImgView)
        }
    }

    /**
     * Shows the result with no transition at all and, like the cross-fade overload, goes through
     * DrawableImageViewTarget, so the view's scaleType does not add an automatic transformation.
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun loadPic(picPath: Any?, targetImgView: ImageView, scaleType: ScaleType = ScaleType.NONE, requestListener: RequestListener<Drawable>? = null, transformation: BitmapTransformation? = null) {
        val context = targetImgView.context
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        getDefaultRequestOptions().also { _requestOptions ->
            val requestOption = _requestOptions.scaleType(scaleType)
            val target = DrawableImageViewTarget(targetImgView)
            Glide.with(targetImgView.context)
                .load(picPath)
                .transition(GenericTransitionOptions.withNoTransition<Drawable>())
                .apply(requestOption)
                .listener(requestListener)
                .let { if (transformation != null) it.transform(transformation) else it }
                .into(target)
        }
    }

    /**
     * 加载图片 带占位图和错误图
     */
    @JvmStatic
    fun loadPic(picPath: Any?, targetImgView: ImageView, @DrawableRes placeholderId: Int = 0, @DrawableRes errorResId: Int = 0, scaleType: ScaleType = ScaleType.NONE) {
        // Placeholder and error drawables are set on the builder; either one left at 0 means
        // nothing is shown for that state.
        val context = targetImgView.context
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        val requestOption = getDefaultRequestOptions().scaleType(scaleType)
        Glide.with(targetImgView.context)
            .load(picPath)
            .placeholder(placeholderId)
            .error(errorResId)
            .transition(GenericTransitionOptions.withNoTransition<Drawable>())
            .apply(requestOption)
            .into(targetImgView)
    }

    /**
     * 加载图片 不缓存
     */
    @JvmStatic
    fun loadPicNoCache(picPath: Any?, targetImgView: ImageView, scaleType: ScaleType = ScaleType.NONE) {
        // Skipping the memory cache and using DiskCacheStrategy.NONE together mean every call
        // fetches and decodes the source again, for example an image whose file changes under the
        // same path.
        val context = targetImgView.context
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        getDefaultRequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).also { _requestOptions ->
            val requestOption = _requestOptions.scaleType(scaleType)
            Glide.with(targetImgView.context).load(picPath).apply(requestOption).into(targetImgView)
        }
    }

    /**
     * 加载图片 不做磁盘缓存
     */
    @JvmStatic
    fun loadPicNoDiskCache(picPath: Any?, targetImgView: ImageView, @DrawableRes placeholderId: Int = 0, @DrawableRes errorResId: Int = 0, scaleType: ScaleType = ScaleType.NONE) {
        // Any exception thrown while the request is being set up is printed and swallowed. A
        // failure during the load itself shows errorResId instead.
        try {
            val context = targetImgView.context
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                return
            }
            // Only disk caching is turned off, so a repeat load can still be served from the
            // memory cache.
            getDefaultRequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).also { _requestOptions ->
                val requestOption = _requestOptions.scaleType(scaleType)
                Glide.with(targetImgView.context)
                    .load(picPath)
                    .placeholder(placeholderId)
                    .error(errorResId)
                    .transition(GenericTransitionOptions.withNoTransition<Drawable>())
                    .apply(requestOption)
                    .into(targetImgView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载图片 旋转
     */
    @JvmStatic
    fun loadPicRota(picPath: Any?, targetImgView: ImageView, rotation: Float = 0f) {
        // With the default rotation of 0f the image goes through RotateTransformation unchanged in
        // angle.
        val context = targetImgView.context
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        getDefaultRequestOptions().transform(RotateTransformation(rotation)).also { requestOption ->
            Glide.with(targetImgView.context).load(picPath).apply(requestOption).into(targetImgView)
        }
    }

    /**
     * 从Glide 缓存地址将图片 预加载进去内存中
     */
    @JvmStatic
    fun preload(context: Context, picPath: Any?) {
        // A null model would have nothing to cache, so the call returns before touching Glide.
        if (picPath == null) return
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        // The RequestManager comes from the retriever for this context, which ties the preload to
        // that context's lifecycle. preload() with no size decodes at the original size into
        // Glide's caches and needs no view.
        getDefaultRequestOptions().also { requestOption ->
            val requestBuilder = Glide.get(context).requestManagerRetriever.get(context)
                .load(picPath)
                .apply(requestOption)
            requestBuilder.preload()
        }
    }

    /**
     * 取消请求
     */
    @JvmStatic
    fun clearRequest(context: Context, view: View) {
        // clear(view) cancels any pending load bound to the view and releases the resource it was
        // showing.
        val glide = Glide.get(context)
        glide.requestManagerRetriever.get(context).clear(view)
    }

    @JvmStatic
    fun loadGif(gifUrl: String, targetImgView: ImageView) {
        // Only names ending exactly in ".gif" or ".GIF" are loaded. For example, "a.Gif" or
        // "a.gif?x=1" return silently without touching the view.
        if (TextUtils.isEmpty(gifUrl) || (!gifUrl.endsWith(".gif") && !gifUrl.endsWith(".GIF"))) {
            return
        } else {
            val context = targetImgView.context
            if (context is Activity) {
                if (context.isFinishing || context.isDestroyed) {
                    return
                }
            }
            val requestOption = getDefaultRequestOptions()
            Glide.with(targetImgView.context)
                .asGif()
                .load(gifUrl)
                .apply(requestOption)
                .into(targetImgView)
        }
    }

    /**
     * Declared with a result callback that takes a success flag and optional bytes.
     */
    @JvmStatic
    fun downloadPic(context: Context, url: String, compressFormat: Bitmap.CompressFormat, quality: Int, callback: ((Boolean, ByteArray?) -> Unit)) {
    }

    /**
     * 加载图片高斯模糊
     */
    fun loadBurImg(picPath: Any?, targetImgView: ImageView, @DrawableRes placeholderId: Int = 0, @DrawableRes errorResId: Int = 0, scaleType: ScaleType = ScaleType.NONE) {
        // Unlike the other loaders, this one and loadRoundBurImg are not marked @JvmStatic, so
        // Java callers reach them through ImgLoader.INSTANCE.
        val context = targetImgView.context
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        val _scaleType = if (scaleType == ScaleType.FIT_CENTER) FitCenter() else CenterCrop()
        // BlurTransformation runs before the scale transform, as MultiTransformation applies its
        // parts in order.
        val multiCenterCrop = MultiTransformation(BlurTransformation(), _scaleType)

        // The transformation travels in a new RequestOptions instead of the defaults.
        // DiskCacheStrategy.ALL stores both the source and the blurred result, so a repeat call
        // can reuse the blurred image.
        Glide.with(targetImgView.context)
            .load(picPath)
            .apply(RequestOptions().transform(multiCenterCrop))
            .placeholder(placeholderId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .error(errorResId)
            .into(targetImgView)
    }

    /**
     * 加载图片高斯模糊并做圆角
     */
    fun loadRoundBurImg(picPath: Any?, targetImgView: ImageView, @DrawableRes placeholderId: Int = 0, @DrawableRes errorResId: Int = 0, roundingRadius: Int = 0, scaleType: ScaleType = ScaleType.NONE) {
        val context = targetImgView.context
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        // The three steps run in order: blur first, then fit or crop, then the circle crop (radius
        // of 0 or less) or rounded corners, so the rounding is cut on the final scaled image.
        val _scaleType = if (scaleType == ScaleType.FIT_CENTER) FitCenter() else CenterCrop()
        val roundCorners = if (roundingRadius <= 0) CropCircleTransformation() else RoundedCorners(roundingRadius)
        val multiCenterCrop = MultiTransformation(BlurTransformation(), _scaleType, roundCorners)

        Glide.with(targetImgView.context)
            .load(picPath)
            .apply(RequestOptions().transform(multiCenterCrop))
            .placeholder(placeholderId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .error(errorResId)
            .into(targetImgView)
    }
}
