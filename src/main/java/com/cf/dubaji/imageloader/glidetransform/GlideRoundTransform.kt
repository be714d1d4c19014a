/*
 * A Glide bitmap transformation that rounds the corners of an image. Glide calls transform, which
 * passes the input bitmap to roundCrop. roundCrop takes a same-size ARGB_8888 bitmap from Glide's
 * pool and paints the source into it through a shader. The shape it paints is a rounded rectangle
 * covering the whole bitmap, using the fixed radius from the constructor.
 */
package com.cf.dubaji.imageloader.glidetransform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class GlideRoundTransform(val radius: Float) : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {

    }

    private fun roundCrop(pool: BitmapPool, source: Bitmap): Bitmap {
        // The output always matches the source size; outWidth and outHeight from transform are not
        // used here.
        val result: Bitmap = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint()
        // With CLAMP tiling the shader maps source pixels one to one onto the same-size canvas, so
        // the rounded rectangle shows the image itself.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val rectF = RectF(0F, 0F, source.width.toFloat(), source.height.toFloat())
        // Radius is in pixels and is used for both x and y. For example, radius 20 on a 200x100
        // bitmap rounds each corner with a 20-pixel arc, and nothing is drawn outside those arcs.
        canvas.drawRoundRect(rectF, radius, radius, paint)
        return result
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return roundCrop(pool, toTransform)
    }

}
