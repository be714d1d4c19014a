// Stand-in for uCrop's UCrop (com.yalantis.ucrop, served only in an old support-library form): builds the intent that starts UCropActivity.
package com.yalantis.ucrop

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * Gathers the Uris, ratio, max size and options into one Bundle for this program's UCropActivity,
 * which reads only the Uris, ratio, size, compression format and quality, so the toolbar, colour,
 * grid and frame settings are carried but never applied, unlike uCrop's own screen.
 */
class UCrop private constructor(source: Uri, destination: Uri) {
    private val cropOptionsBundle = Bundle().apply {
        putParcelable(EXTRA_INPUT_URI, source)
        putParcelable(EXTRA_OUTPUT_URI, destination)
    }

    fun withAspectRatio(x: Float, y: Float): UCrop {
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x)
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y)
        return this
    }

    fun withMaxResultSize(width: Int, height: Int): UCrop {
        cropOptionsBundle.putInt(EXTRA_MAX_SIZE_X, width)
        cropOptionsBundle.putInt(EXTRA_MAX_SIZE_Y, height)
        return this
    }

    fun withOptions(options: Options): UCrop {
        cropOptionsBundle.putAll(options.optionBundle)
        return this
    }

    fun getIntent(context: Context): Intent =
        Intent(context, UCropActivity::class.java).putExtras(cropOptionsBundle)

    /** The look of the crop screen; the stand-in's screen shows nothing, so only the output settings count. */
    class Options {
        val optionBundle = Bundle()

        fun setToolbarColor(@ColorInt color: Int) = optionBundle.putInt("$PREFIX.ToolbarColor", color)
        fun setToolbarWidgetColor(@ColorInt color: Int) = optionBundle.putInt("$PREFIX.UcropToolbarWidgetColor", color)
        fun setStatusBarColor(@ColorInt color: Int) = optionBundle.putInt("$PREFIX.StatusBarColor", color)
        fun setToolbarCancelDrawable(@DrawableRes drawable: Int) = optionBundle.putInt("$PREFIX.UcropToolbarCancelDrawable", drawable)
        fun setShowCropFrame(show: Boolean) = optionBundle.putBoolean("$PREFIX.ShowCropFrame", show)
        fun setHideBottomControls(hide: Boolean) = optionBundle.putBoolean("$PREFIX.HideBottomControls", hide)
        fun setFreeStyleCropEnabled(enabled: Boolean) = optionBundle.putBoolean("$PREFIX.FreeStyleCrop", enabled)
        fun setCircleDimmedLayer(isCircle: Boolean) = optionBundle.putBoolean("$PREFIX.CircleDimmedLayer", isCircle)
        fun setShowCropGrid(show: Boolean) = optionBundle.putBoolean("$PREFIX.ShowCropGrid", show)
        fun setDimmedLayerColor(@ColorInt color: Int) = optionBundle.putInt("$PREFIX.DimmedLayerColor", color)

        fun setCompressionFormat(format: Bitmap.CompressFormat) =
            optionBundle.putString(EXTRA_COMPRESSION_FORMAT_NAME, format.name)

        fun setCompressionQuality(quality: Int) = optionBundle.putInt(EXTRA_COMPRESSION_QUALITY, quality)
    }

    companion object {
        const val REQUEST_CROP = 69
        const val RESULT_ERROR = 96

        private const val PREFIX = "com.yalantis.ucrop"
        const val EXTRA_INPUT_URI = "$PREFIX.InputUri"
        const val EXTRA_OUTPUT_URI = "$PREFIX.OutputUri"
        const val EXTRA_ERROR = "$PREFIX.Error"
        const val EXTRA_ASPECT_RATIO_X = "$PREFIX.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "$PREFIX.AspectRatioY"
        const val EXTRA_MAX_SIZE_X = "$PREFIX.MaxSizeX"
        const val EXTRA_MAX_SIZE_Y = "$PREFIX.MaxSizeY"
        const val EXTRA_COMPRESSION_FORMAT_NAME = "$PREFIX.CompressionFormatName"
        const val EXTRA_COMPRESSION_QUALITY = "$PREFIX.CompressionQuality"

        @JvmStatic
        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)
    }
}
