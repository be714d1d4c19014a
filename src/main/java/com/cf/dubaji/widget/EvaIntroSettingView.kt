package com.cf.dubaji.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.cf.dubaji.R
import com.cf.dubaji.databinding.ItemEvaIntroSettingBinding
import com.cf.dubaji.imageloader.ImgLoader

/**
 * Settings row inflated into this layout and styled by R.styleable.EvaIntroSettingView attributes,
 * which are read by index.
 */
class EvaIntroSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val viewBinding: ItemEvaIntroSettingBinding

    init {
        // Inflate must come first, because bind looks up the child views that it adds to this.
        LayoutInflater.from(context).inflate(R.layout.item_eva_intro_setting, this)
        viewBinding = ItemEvaIntroSettingBinding.bind(this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EvaIntroSettingView, defStyleAttr, 0)

        // index 0: title text size
        if (typedArray.hasValue(0)) {
            val titleSize = typedArray.getDimension(0, 0f)
            // getDimension already returns pixels, so the size is set as PX to avoid scaling it a
            // second time.
            viewBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        }

        // index 4: bottom line visibility
        if (typedArray.hasValue(4)) {
            viewBinding.vUnderline.isVisible =
                typedArray.getBoolean(4, false)
        }

        // index 1: right arrow visibility, index 2: right arrow tint
        val enableRightArrow = typedArray.getBoolean(1, true)
        // The arrow is shown when the attribute is absent; its tint is applied only when one is
        // given.
        if (enableRightArrow) {
            viewBinding.ivRightArrow.isVisible = true
            if (typedArray.hasValue(2)) {
                viewBinding.ivRightArrow.imageTintList =
                    ColorStateList.valueOf(
                        typedArray.getColor(
                            2,
                            0
                        )
                    )
            }
        } else {
            viewBinding.ivRightArrow.isVisible = false
        }

        // index 5: title, index 3: icon
        viewBinding.tvTitle.text = typedArray.getString(5)
        // The icon stays hidden unless the attribute is set.
        if (typedArray.hasValue(3)) {
            viewBinding.ivIcon.isVisible = true
            val iconId = typedArray.getResourceId(3, -1)
            ImgLoader.loadPic(iconId, viewBinding.ivIcon)
        } else {
            viewBinding.ivIcon.isVisible = false
        }
        // Recycled only after the last attribute read.
        typedArray.recycle()
    }

    fun setTitle(title: String) {
        viewBinding.tvTitle.text = title
    }

    fun getItemValueText(): CharSequence {
        return viewBinding.tvValue.text
    }

    /**
     * The value view is made visible on every set.
     */
    fun setItemValueText(value: CharSequence) {
        viewBinding.tvValue.isVisible = true
        viewBinding.tvValue.text = value
    }
}
