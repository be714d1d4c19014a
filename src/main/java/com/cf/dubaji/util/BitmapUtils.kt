/*
 * Helpers that build, decode and transform bitmaps: decoding from assets, a file path or a content
 * Uri; painting a solid rounded rectangle; clipping an image to rounded corners; rendering a View
 * off screen; converting a Drawable; reading and applying EXIF rotation; and fading a band of rows
 * to transparent. Scratch Rect and RectF objects are held per thread, so every call resets them
 * before use. Rounded-corner and view rendering draw into bitmaps cached by size and tag. While
 * the cache still holds an entry, a later call with an equal key clears and redraws that same
 * instance, so the result of the earlier call is overwritten.
 */
package com.cf.dubaji.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.View

import androidx.exifinterface.media.ExifInterface

import java.io.File

object BitmapUtils {

    /**
     * Each thread gets its own RectF, reused by createBitmapWithColor and
     * createRoundedCornerBitmap instead of allocating one per call; callers always set it before
     * drawing.
     */
    private val sRectFLocal = object : ThreadLocal<RectF>() {
        override fun initialValue(): RectF {
            return RectF()
        }
    }
    private val sRectLocal = object : ThreadLocal<Rect>() {
        override fun initialValue(): Rect {
            return Rect()
        }
    }

    /**
     * Output caches for createRoundedCornerBitmap and createVirtualBitmap, keyed by width, height
     * and tag, so two callers passing the same tag and size receive one shared bitmap.
     */
    private val sBitmapWMForCreateCorner = WeakValueHashMap<BitmapCreatorKey, Bitmap>()
    private val sBitmapWM = WeakValueHashMap<BitmapCreatorKey, Bitmap>()

    /***
     * 方法描述：合并两个bitmap
     * @param originalBitmap 原bitmap
     * @param watermarkBitmap 水印bitmap
     * @param xPaddingEnd 水印距原bitmap右侧的间距，若小于0，则水平居中处理
     * @param yPaddingBottom 水印距原bitmap底部的间距
     */
    fun combineBitmaps(originalBitmap: Bitmap, watermarkBitmap: Bitmap, xPaddingEnd: Float, yPaddingBottom: Float): Bitmap {

        val l1 = originalBitmap.width
        val h1 = originalBitmap.height

        val l2 = watermarkBitmap.width
        val h2 = watermarkBitmap.height

        // Returns the original instance itself, not a copy, when either bitmap is empty or the
        // watermark is wider or taller than the original.
        if (l2 <= 0 || h2 <= 0 || l1 <= 0 || h1 <= 0 || l1 < l2 || h1 < h2) return originalBitmap

        // The original's config is kept, falling back to ARGB_8888 when the bitmap reports none.
        val bmp = Bitmap.createBitmap(l1, h1, originalBitmap.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawBitmap(originalBitmap, 0f, 0f, null)
        // For a 100x80 original and a 20x10 watermark with yPaddingBottom 5, the watermark goes at
        // y 65; x is 40 when centred (negative padding) and 72 when xPaddingEnd is 8.
        canvas.drawBitmap(watermarkBitmap, when {
            xPaddingEnd < 0 -> ((l1 - l2) / 2).toFloat()
            else -> l1 - l2 - xPaddingEnd
        }, h1 - h2 - yPaddingBottom, null)

        return bmp
    }

    /**
     * 根据assets中的路径创建bitmap
     *
     */
    fun createBitmapFromAssert(context: Context, path: String?): Bitmap? {
        if (path.isNullOrBlank()) return null
        val assetManager = context.assets
        var bitmap: Bitmap? = null
        try {
            // The stream is closed by use; an undecodable asset leaves bitmap null, and any
            // exception or OutOfMemoryError is logged and also yields null.
            assetManager.open(path).use { input ->
                bitmap = BitmapFactory.decodeStream(input)
            }
        } catch (e: OutOfMemoryError) {
            Log.e("BitmapUtils", "createBitmapFromAssert: ", e)
        } catch (e: Exception) {
            Log.e("BitmapUtils", "createBitmapFromAssert: ", e)
        }
        return bitmap
    }

    /**
     * 根据路径解析获取bitmap
     */
    fun createBitmapFromPath(path: String?): Bitmap? {
        if (path.isNullOrBlank()) return null
        // Only OutOfMemoryError is caught here; a missing or unreadable file makes decodeFile
        // return null.
        return try {
            BitmapFactory.decodeFile(path)
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    /**
     * 通过颜色值创建bitmap
     *
     */
    fun createBitmapWithColor(color: Int, width: Int, height: Int, radius: Float): Bitmap? {
        try {
            val targetBitmap = Bitmap.createBitmap(
                width,
                height, Bitmap.Config.ARGB_8888
            )

            val mPaint = Paint()
            val mRectF = sRectFLocal.get()

            // The thread-local rect is reset to the full target size on every call, so values left
            // by an earlier call never leak in.
            mRectF!!.set(0f, 0f, width.toFloat(), height.toFloat())
            mPaint.color = color
            mPaint.isAntiAlias = true
            mPaint.isDither = true

            val canvas = Canvas(targetBitmap)
            // A radius of 0 fills a plain rectangle; anything outside the rounded corners stays
            // transparent.
            canvas.drawRoundRect(mRectF, radius, radius, mPaint)
            return targetBitmap
        } catch (e: OutOfMemoryError) {
            // Only OutOfMemoryError becomes null; invalid sizes such as a zero width throw out of
            // createBitmap to the caller.
            return null
        }

    }

    /**
     * Draws the bitmap with rounded corners into a cached bitmap of the same size
     */
    fun createRoundedCornerBitmap(bitmap: Bitmap?, roundPx: Float, tag: Any?): Bitmap? {
        if (bitmap == null) {
            return null
        }
        try {
            var finalBitmap: Bitmap? = null

            val width = bitmap!!.width
            val height = bitmap!!.height
            val key = BitmapCreatorKey(
                width,
                height,
                tag = tag
            )
            // A cached bitmap of the same size and tag is reused; otherwise a new ARGB_8888 bitmap
            // is created and stored under the key.
            finalBitmap = sBitmapWMForCreateCorner[key]
            if (finalBitmap == null) {
                finalBitmap = Bitmap.createBitmap(
                    bitmap!!.width,
                    bitmap.height, Bitmap.Config.ARGB_8888
                )
                if (finalBitmap != null) {
                    sBitmapWMForCreateCorner[key] = finalBitmap
                } else {
                    finalBitmap = null
                }
            }
            checkNotNull(finalBitmap)
            val canvas = Canvas(finalBitmap)
            // The reused bitmap may still hold a previous image, so it is cleared first; without
            // this the corners would not come out transparent.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            val rect = sRectLocal.get()
            rect!!.set(0, 0, bitmap!!.width, bitmap.height)

            val rectF = sRectFLocal.get()
            rectF!!.set(rect)

            // With a shader of the same size as the target, each source pixel maps onto the same
            // position, and the round rect clips the corners away.
            val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val paint = Paint()
            paint.isAntiAlias = true
            paint.isDither = true
            paint.shader = shader
            paint.color = Color.WHITE
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
            // Detaches the canvas so the returned bitmap is no longer bound to it.
            canvas.setBitmap(null)
            return finalBitmap
        } catch (e: OutOfMemoryError) {
            return null
        }

    }

    /**
     * create a virtual bitmap
     *
     */
    fun createVirtualBitmap(width: Int, height: Int, view: View, tag: Any?): Bitmap {
        // A negative size means unconstrained: it becomes 0 with UNSPECIFIED, so the view picks
        // its own size. Width -1 with height 200 gives the view's natural width and exactly 200
        // high.
        var width = width
        var height = height
        var wMode = View.MeasureSpec.EXACTLY
        var hMode = View.MeasureSpec.EXACTLY
        if (width < 0) {
            width = 0
            wMode = View.MeasureSpec.UNSPECIFIED
        }

        if (height < 0) {
            height = 0
            hMode = View.MeasureSpec.UNSPECIFIED
        }
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, wMode)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, hMode)

        view.measure(widthMeasureSpec, heightMeasureSpec)
        // The view is laid out at the origin at its measured size before drawing; otherwise
        // children would draw unpositioned.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val key = BitmapCreatorKey(
            view.measuredWidth,
            view.measuredHeight,
            tag = tag
        )
        // The cache is keyed on the measured size, not the requested one, so the bitmap always
        // matches what the view draws.
        var bitmap: Bitmap? = sBitmapWM[key]
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(
                view.measuredWidth,
                view.measuredHeight, Bitmap.Config.ARGB_8888
            )
            sBitmapWM[key] = bitmap
        }
        val canvas = Canvas(bitmap!!)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        view.draw(canvas)
        canvas.setBitmap(null)
        return bitmap
    }

    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // Drawables reporting no intrinsic size (0 or -1) are drawn into a 1x1 bitmap instead of
        // an invalid zero-size one.
        val bitmap = Bitmap.createBitmap(
            if (drawable.intrinsicWidth <= 0) 1 else drawable.intrinsicWidth,
            if (drawable.intrinsicHeight <= 0) 1 else drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun getBitmapDegree(path: String?): Int {
        if (path == null) return 0

        var degree = 0
        try {
            val exifInterface = ExifInterface(File(path))
            // Only the three pure rotation tags map to degrees; normal, flipped or transposed
            // orientations and any read failure give 0.
            when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return degree
    }

    fun rotateBitmapByDegree(bitmap: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        // createBitmap sizes its output to the rotated bounds, so 90 or 270 swap width and height;
        // filtering is on for smoother edges.
        matrix.postRotate(degree.toFloat())
        var returnBm: Bitmap? = null

        try {
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: OutOfMemoryError) {
        }

        // When allocation fails, the input is returned unrotated.
        if (returnBm == null) {
            returnBm = bitmap
        }
        // A new bitmap causes the input to be recycled, so callers must use only the returned
        // bitmap; the identity check keeps the input alive when createBitmap hands back the same
        // instance.
        if (bitmap !== returnBm) {
            bitmap.recycle()
        }

        return returnBm
    }

    fun transparentBitmap(
        originalBitmap: Bitmap,
        dstBitmap: Bitmap,
        transparentHightFrom: Int,
        transparentHightTo: Int
    ): Bitmap {

        val w = originalBitmap.width
        val h = originalBitmap.height

        // Only a negative start or an end beyond the original's height aborts, returning dstBitmap
        // untouched.
        if (transparentHightFrom < 0 || transparentHightTo > h) return dstBitmap
        val canvas = Canvas(dstBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(originalBitmap, 0f, 0f, paint)
        // DST_IN keeps what is already drawn and scales it by the gradient's alpha. With h 100,
        // from 60 and to 100, row 60 stays opaque, row 80 is about half transparent, and row 100
        // is clear; rows outside the band are not touched.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        val shader = LinearGradient(
            0f,
            transparentHightFrom.toFloat(),
            0f,
            transparentHightTo.toFloat(),
            -0x1,
            0x00ffffff,
            Shader.TileMode.CLAMP
        )
        paint.shader = shader
        canvas.drawRect(
            0f,
            transparentHightFrom.toFloat(),
            w.toFloat(),
            transparentHightTo.toFloat(),
            paint
        )

        return dstBitmap
    }

    fun createBitmapFromUri(context: Context, uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // Any exception or OutOfMemoryError is swallowed, and null is returned.
            bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        } catch (e: OutOfMemoryError) {
        } catch (e: Exception) {
        }

        return bitmap
    }

}

/**
 * Key of the cached bitmaps: equal size and tag share one bitmap.
 */
data class BitmapCreatorKey(val width: Int, val height: Int, val tag: Any? = null)
