/*
 * Draws a text view and an optional background drawable through a skewed canvas. The constructor
 * reads the drawable, the skew factors sx and sy, and a horizontal margin for the drawable; onDraw
 * applies them on each pass.
 */
package com.cf.dubaji.widget.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.cf.dubaji.R

/**
 * 描述：控件显示斜的角度
 */
class SkewTextView : AppCompatTextView {
    private var bgDrawable: Drawable? = null
    private var sx: Float = 0f
    private var sy: Float = 0f
    private var drawableMargin: Int = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SkewTextView)
        if (ta.hasValue(R.styleable.SkewTextView_skew_background)) {
            bgDrawable = ta.getDrawable(R.styleable.SkewTextView_skew_background)
        }
        // Both factors default to 0, which leaves the canvas unskewed.
        sx = ta.getFloat(R.styleable.SkewTextView_skew_sx, 0f)
        sy = ta.getFloat(R.styleable.SkewTextView_skew_sy, 0f)
        drawableMargin = ta.getDimensionPixelSize(R.styleable.SkewTextView_skew_drawable_margin, 0)
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // save and restore keep the skew confined to this view's own drawing.
        canvas?.save()
        canvas?.skew(sx, sy)

        canvas?.let { drawable ->
            bgDrawable?.setBounds(drawableMargin, 0, width - drawableMargin, height)
            bgDrawable?.draw(drawable)
        }

        // Drawn after the background, so the text lies over it and shares the same skew.
        super.onDraw(canvas)
        canvas?.restore()
    }
}
