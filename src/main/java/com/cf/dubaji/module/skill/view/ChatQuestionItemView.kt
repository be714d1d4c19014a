/*
 * Wraps a single 14sp AppCompatTextView that fills the frame's width. The text and colour of the
 * row are passed straight through to it.
 */
package com.cf.dubaji.module.skill.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

/**
 * One recommended question in ChatRecommendQuestionView: its text, in the row's colour.
 */
class ChatQuestionItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textView = AppCompatTextView(context).apply { textSize = 14f }

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * The text is read back as a plain String, so any styling on the inner view's text is lost
     * when it is read.
     */
    var text: String?
        get() = textView.text?.toString()
        set(value) {
            textView.text = value
        }

    fun setColor(@ColorInt color: Int) {
        textView.setTextColor(color)
    }
}
