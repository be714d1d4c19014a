/*
 * Draws a three-step progress bar for character creation: the constructor reads the current step
 * from a styled attribute, inflates the step layout through the lazy binding and highlights the
 * matching step container. Only that one container is restyled; the others keep the look the
 * inflated layout gives them, and the step is fixed once construction ends.
 */
package com.cf.dubaji.module.createcharacter.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.misc.BackupPolicy
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.databinding.CharacterCreatorNavBinding

/**
 * 角色创建流程步进条
 */
class CharacterCreatorNavBar : LinearLayoutCompat {
    private var step: Int = 1

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        this.gravity = Gravity.CENTER
        val attributes = context.obtainStyledAttributes(attrs, BackupPolicy.navStepAttrs)
        // Index 0 of the attribute set holds the step; if it is absent the step defaults to 1.
        step = attributes.getInt(0, 1)
        when(step) {
            1 -> {
                jumpStep(viewBinding.llStepOne)
            }
            2 -> {
                jumpStep(viewBinding.llStepTwo)
            }
            3 -> {
                jumpStep(viewBinding.llStepThree)
            }
            else -> {
                jumpStep(viewBinding.llStepOne)
            }
        }
        // Recycled only after the value is read and the step is drawn, since a TypedArray can't be
        // used after recycling.
        attributes.recycle()
    }

    private fun jumpStep(linearLayout: LinearLayout) {
        linearLayout.setBackgroundResource(R.drawable.shape_round_r16_gradient)
        // The container background is still set when it has fewer than two children; only the
        // child styling below is skipped.
        if (linearLayout.childCount < 2) return
        (linearLayout.getChildAt(0) as? TextView)?.apply {
            setTextColor(Color.parseColor("#1B6685"))
            setBackgroundResource(R.drawable.shape_circle_r12_gradient)
        }
        (linearLayout.getChildAt(1) as? TextView)?.apply {
            setTextColor(Color.WHITE)
            this.layoutParams = (layoutParams as? LinearLayout.LayoutParams)?.apply {
                this.marginStart = 4.dp.toInt()
            }
        }
    }

    private val viewBinding: CharacterCreatorNavBinding by lazy {
        CharacterCreatorNavBinding.inflate(LayoutInflater.from(context), this)
    }

}
