/*
 * Builds a settings row by inflating a layout into this ConstraintLayout and styling its title,
 * underline, right arrow and icon from XML attributes once, at construction. After that, callers
 * change only the title and a value text, either through the setters or directly through the
 * public binding. Attributes left unset keep the layout's own defaults, except for two: the arrow
 * is shown unless disabled, and the icon is hidden unless one is given.
 */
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
    /**
     * Bound right after inflation and public, so callers can reach any child view directly.
     */
    val viewBinding: ItemEvaIntroSettingBinding

    init {
        // Inflating with this as root attaches the children to this view, and bind(this) can only
        // find them by id after that, so the order matters.
        LayoutInflater.from(context).inflate(R.layout.item_eva_intro_setting, this)
        viewBinding = ItemEvaIntroSettingBinding.bind(this)
        // Attribute values come from the XML tag and defStyleAttr only, with no default style
        // resource.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EvaIntroSettingView, defStyleAttr, 0)

        // index 0: title text size
        if (typedArray.hasValue(R.styleable.EvaIntroSettingView_android_textSize)) {
            // getDimension already returns pixels, so passing the value as COMPLEX_UNIT_PX avoids
            // scaling it a second time.
            val titleSize = typedArray.getDimension(R.styleable.EvaIntroSettingView_android_textSize, 0f)
            viewBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        }

        // index 4: bottom line visibility
        if (typedArray.hasValue(R.styleable.EvaIntroSettingView_item_show_underline)) {
            viewBinding.vUnderline.isVisible =
                typedArray.getBoolean(R.styleable.EvaIntroSettingView_item_show_underline, false)
        }

        // index 1: right arrow visibility, index 2: right arrow tint
        val enableRightArrow = typedArray.getBoolean(R.styleable.EvaIntroSettingView_item_arrow, true)
        // The arrow defaults to visible when the attribute is absent, and the tint is applied only
        // when set, so the drawable otherwise keeps its own colors.
        if (enableRightArrow) {
            viewBinding.ivRightArrow.isVisible = true
            if (typedArray.hasValue(R.styleable.EvaIntroSettingView_item_arrow_tint)) {
                viewBinding.ivRightArrow.imageTintList =
                    ColorStateList.valueOf(
                        typedArray.getColor(
                            R.styleable.EvaIntroSettingView_item_arrow_tint,
                            0
                        )
                    )
            }
        } else {
            viewBinding.ivRightArrow.isVisible = false
        }

        // index 5: title, index 3: icon
        viewBinding.tvTitle.text = typedArray.getString(R.styleable.EvaIntroSettingView_item_title)
        // Without an icon attribute the icon view is hidden. The -1 fallback reaches ImgLoader
        // only when the value is not a resource reference.
        if (typedArray.hasValue(R.styleable.EvaIntroSettingView_item_icon)) {
            viewBinding.ivIcon.isVisible = true
            val iconId = typedArray.getResourceId(R.styleable.EvaIntroSettingView_item_icon, -1)
            ImgLoader.loadPic(iconId, viewBinding.ivIcon)
        } else {
            viewBinding.ivIcon.isVisible = false
        }
        // The TypedArray goes back to the pool and must not be read after this.
        typedArray.recycle()
    }

    fun setTitle(title: String) {
        viewBinding.tvTitle.text = title
    }

    /**
     * Until setItemValueText is called, this returns whatever text the layout defines.
     */
    fun getItemValueText(): CharSequence {
        return viewBinding.tvValue.text
    }

    fun setItemValueText(value: CharSequence) {
        // The value view is made visible on the first set, and nothing here hides it again.
        viewBinding.tvValue.isVisible = true
        viewBinding.tvValue.text = value
    }
}
