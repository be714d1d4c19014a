// Stand-in for uCrop's UCropActivity (com.yalantis.ucrop): crops the input image (a content/file Uri, or an http(s) one it downloads first) to the asked aspect ratio around its centre, scales it to the max size and writes it to the output Uri, with no crop screen.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.IOException

class UCropActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        // Off the main thread, as the input may have to be downloaded.
        Thread {
            val result = try {
                RESULT_OK to Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, crop(extras))
            } catch (e: Exception) {
                UCrop.RESULT_ERROR to Intent().putExtra(UCrop.EXTRA_ERROR, e)
            }
            runOnUiThread {
                setResult(result.first, result.second)
                finish()
            }
        }.start()
    }

    private fun crop(extras: Bundle): Uri {
        val input = extras.getParcelable<Uri>(UCrop.EXTRA_INPUT_URI) ?: throw IOException("no input uri")
        val output = extras.getParcelable<Uri>(UCrop.EXTRA_OUTPUT_URI) ?: throw IOException("no output uri")
        val stream = if (input.scheme == "http" || input.scheme == "https") java.net.URL(input.toString()).openStream()
        else contentResolver.openInputStream(input)
        val source = stream?.use { BitmapFactory.decodeStream(it) }
            ?: throw IOException("cannot decode $input")

        // The largest centred rectangle with the asked aspect ratio (the whole image when none is set).
        val ratioX = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
        val ratioY = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
        var cropW = source.width
        var cropH = source.height
        if (ratioX > 0f && ratioY > 0f) {
            if (cropW * ratioY > cropH * ratioX) {
                cropW = (cropH * ratioX / ratioY).toInt().coerceAtLeast(1)
            } else {
                cropH = (cropW * ratioY / ratioX).toInt().coerceAtLeast(1)
            }
        }
        var result = Bitmap.createBitmap(source, (source.width - cropW) / 2, (source.height - cropH) / 2, cropW, cropH)

        val maxW = extras.getInt(UCrop.EXTRA_MAX_SIZE_X, 0)
        val maxH = extras.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0)
        if (maxW > 0 && maxH > 0 && (cropW > maxW || cropH > maxH)) {
            val scale = minOf(maxW.toFloat() / cropW, maxH.toFloat() / cropH)
            result = Bitmap.createScaledBitmap(
                result, (cropW * scale).toInt().coerceAtLeast(1), (cropH * scale).toInt().coerceAtLeast(1), true
            )
        }

        val format = extras.getString(UCrop.EXTRA_COMPRESSION_FORMAT_NAME)
            ?.let { Bitmap.CompressFormat.valueOf(it) } ?: Bitmap.CompressFormat.JPEG
        val quality = extras.getInt(UCrop.EXTRA_COMPRESSION_QUALITY, 90)
        contentResolver.openOutputStream(output)?.use { result.compress(format, quality, it) }
            ?: throw IOException("cannot write $output")
        return output
    }
}
