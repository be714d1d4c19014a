/*
 * A ConstraintLayout that inflates its layout and gives the message box a two-colour background
 * drawable with a 16dp corner radius. It shows a message string in which the assistant name is
 * highlighted by a rounded background span. A private setter can swap that message for plain text,
 * which drops the highlight.
 */
package com.cf.dubaji.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.databinding.ViewEvaDisplayBinding
import com.cf.dubaji.widget.text.RoundBackgroundColorSpan

class EvaAvatarDisplayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val viewBinding: ViewEvaDisplayBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_eva_display, this)
        // bind(this) works because the inflate call above attached the layout's views as children
        // of this view.
        viewBinding = ViewEvaDisplayBinding.bind(this)

        // Colours and radius are set on the drawable before it becomes the background.
        val drawable = EvaDlgBackgroundDrawable()
        drawable.colors =
            intArrayOf(0xFF83FF91.toInt(), 0xFF34E8FF.toInt())
        drawable.borderRadius = 16.dp
        viewBinding.llEvaMessage.background = drawable


        val eva = context.getString(R.string.ai_assistant)
        val spanBuilder =
            SpannableStringBuilder().apply { append(context.getString(R.string.chat_eva_display_dialog_message)) }
        // Only the first occurrence of the name gets the span; for example, a 3-character name
        // found at index 5 is styled over 5 to 8.
        val spanStart = spanBuilder.indexOf(eva)
        spanBuilder.setSpan(
            RoundBackgroundColorSpan(0xFFC0FFAA.toInt(), 0xFF094551.toInt()), spanStart, spanStart + eva.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        viewBinding.tvEvaMessage.text = spanBuilder
    }

    private var hintText: CharSequence? = null
    /**
     * Stores the text and shows it, replacing the highlighted default message; null clears the
     * view.
     */
    private fun setHintText(text: CharSequence?) {
        hintText = text
        viewBinding.tvEvaMessage.text = hintText
    }

}
