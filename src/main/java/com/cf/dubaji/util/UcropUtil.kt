/*
 * Opens the UCrop screen to crop an image into a square under a circular dimmed overlay, with a
 * black toolbar and no bottom controls. The result is written as a JPEG to a file in the
 * Activity's cache directory. The outcome goes to the calling Activity's onActivityResult with
 * request code UCrop.REQUEST_CROP.
 */
package com.cf.dubaji.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.cf.dubaji.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.io.File

class UcropUtil {

    fun openUcrop(imgUrl: String, context: Activity) {
        val sourceUri = Uri.parse(imgUrl)
        openUcrop(context, sourceUri)
    }

    private fun openUcrop(context: Activity, sourceUri: Uri) {
        // The file name is fixed, so each crop replaces the previous output.
        val dstImgUri = Uri.fromFile(File(context.cacheDir, "cropped_image"))
        val options = UCrop.Options().apply {
            setToolbarColor(context.resources.getColor(R.color.black))
            setToolbarWidgetColor(Color.WHITE)
            setStatusBarColor(context.resources.getColor(R.color.black))
            setToolbarCancelDrawable(R.drawable.common_close)
            setShowCropFrame(false)
            setHideBottomControls(true)
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            setCompressionQuality(100)
            setFreeStyleCropEnabled(false)
            setCompressionQuality(100)
            setCircleDimmedLayer(true)
            setShowCropGrid(false)
            setDimmedLayerColor(context.resources.getColor(R.color.black_80_color))
        }

        val uCrop =
            UCrop.of(sourceUri, dstImgUri).apply {
                // The result is square and at most 200x200 pixels; because
                // setFreeStyleCropEnabled(false) is set, the user cannot change the ratio.
                withAspectRatio(1f, 1f)
                withMaxResultSize(200, 200)
                withOptions(options)
            }
        val cropIntent = uCrop.getIntent(context)
        // setClass names UCropActivity as the explicit target of the intent.
        cropIntent.setClass(context, UCropActivity::class.java)
        context.startActivityForResult(cropIntent, UCrop.REQUEST_CROP)
    }
}
