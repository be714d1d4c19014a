/*
 * An intro card with a message text and a button-like tvUnlock text. talkingWithVip switches both
 * texts together between a VIP pair and an unlock pair. setBtn and setDialogText each override one
 * text, so the last call wins, and setBtnListener attaches the button's click handler.
 */
package com.cf.dubaji.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.cf.dubaji.R
import com.cf.dubaji.databinding.ViewEvaIntroCardBinding

class EvaIntroAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val viewBinding: ViewEvaIntroCardBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_eva_intro_card, this)
        // Binding works because the inflate call above attached the layout's children to this
        // view.
        viewBinding = ViewEvaIntroCardBinding.bind(this)
        // Lets children draw outside this card's bounds.
        setClipChildren(false)
        
        // 设置默认文本内容
        viewBinding.tvEvaDialogMessage.text = context.getString(R.string.eva_dialog_message_unlock)
    }

    /**
     * Sets both texts as a matched pair; a later setBtn or setDialogText call overrides one of
     * them, and calling this again resets both.
     */
    fun talkingWithVip(isVip: Boolean) {
        if (isVip) {
            viewBinding.tvEvaDialogMessage.setText(R.string.eva_dialog_message_vip)
            viewBinding.tvUnlock.setText(R.string.experience_now)
        } else {
            viewBinding.tvEvaDialogMessage.setText(R.string.eva_dialog_message_unlock)
            viewBinding.tvUnlock.setText(R.string.unlock)
        }
    }

    fun setBtn(@StringRes stringId: Int) {
        viewBinding.tvUnlock.setText(stringId)
    }

    fun setBtnListener(listener: View.OnClickListener) {
        // A view holds a single click listener, so this replaces any earlier one.
        viewBinding.tvUnlock.setOnClickListener(listener)
    }

    fun setDialogText(@StringRes stringId: Int) {
        viewBinding.tvEvaDialogMessage.setText(stringId)
    }
}
