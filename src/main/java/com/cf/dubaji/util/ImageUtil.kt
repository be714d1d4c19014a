package com.cf.dubaji.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.InputStream

object ImageUtil {
    /**
     * True when the path names a file that decodes as an image.
     */
    fun isBitmapValid(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return options.outWidth > 0 && options.outHeight > 0
    }

    /**
     * Decodes the stream, scaled to dstWidth x dstHeight when both are positive; null when it is no
     * image. The stream is not closed.
     */
    fun getBitmap(inputStream: InputStream, dstWidth: Int, dstHeight: Int): Bitmap? {
        val bitmap = BitmapFactory.decodeStream(inputStream) ?: return null
        if (dstWidth <= 0 || dstHeight <= 0) return bitmap
        return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true)
    }
}
