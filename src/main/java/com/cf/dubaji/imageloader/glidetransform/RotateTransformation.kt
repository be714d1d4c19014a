/*
 * A Glide bitmap transformation that turns images by a fixed angle and is keyed in the disk cache
 * by that angle.
 */
package com.cf.dubaji.imageloader.glidetransform

import android.graphics.Bitmap
import android.graphics.Matrix

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * Rotates the bitmap clockwise by the given degrees; the result is as large as the rotated image.
 */
class RotateTransformation(val degrees: Float) : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Because the angle is part of the key, 90 and 180 degrees cache separate results for the
        // same source.
        messageDigest.update("RotateTransformation$degrees".toByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Whole turns skip the work: 360, 720 and -360 all leave 0, so the input bitmap itself is
        // returned.
        if (degrees % 360f == 0f) {
            return toTransform
        }
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // A 100x200 bitmap turned 90 degrees comes out 200x100. outWidth and outHeight are not
        // used.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }
}
