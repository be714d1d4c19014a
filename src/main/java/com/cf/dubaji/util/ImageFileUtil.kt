package com.cf.dubaji.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.annotation.DrawableRes
import java.io.File
import java.io.FileOutputStream

object ImageFileUtil {
    /**
     * Writes the bitmap as PNG to filePath, creating its folder; false when writing fails.
     */
    fun savePngBitmapToFile(bitmap: Bitmap, filePath: String): Boolean {
        return try {
            val file = File(filePath)
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Saves a drawable of the app as a PNG in the cache folder and gives its path, or null when it
     * can't be decoded or written.
     */
    fun saveResImgToLocal(context: Context, @DrawableRes resId: Int): String? {
        val bitmap = BitmapFactory.decodeResource(context.resources, resId) ?: return null
        val path = File(context.cacheDir, "res_img_$resId.png").path
        return if (savePngBitmapToFile(bitmap, path)) path else null
    }

    /**
     * Copies the image file into the device's picture gallery; false when that fails.
     */
    fun saveImgToGallery(context: Context, filePath: String?): Boolean {
        val file = filePath?.let { File(it) }?.takeIf { it.isFile } ?: return false
        return try {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                put(MediaStore.Images.Media.MIME_TYPE, if (file.name.endsWith(".png")) "image/png" else "image/jpeg")
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } ?: return false
            true
        } catch (e: Exception) {
            false
        }
    }
}
