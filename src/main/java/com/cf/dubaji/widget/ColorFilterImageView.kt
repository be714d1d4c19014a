/*
 * An image view that tints its drawable with the drawable_color attribute, falling back to black
 * when the attribute is absent.
 */
package com.cf.dubaji.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.cf.dubaji.R

class ColorFilterImageView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(
    context,
    attrs,
    defStyle
) {
    init {
        val style = context.obtainStyledAttributes(attrs, R.styleable.ColorFilterImageView)
        setColorFilter(style.getColor(R.styleable.ColorFilterImageView_drawable_color, Color.BLACK))
        // The TypedArray is recycled once its value has been read.
        style.recycle()
    }
}
