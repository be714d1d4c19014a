/*
 * A row with a title and either a text value or a round icon; the setters never show both at once.
 * XML attributes fill it when it is built. Later, setValue shows the text and hides the icon,
 * while setIcon and setRmtImgUrl load into the icon and hide the text.
 */
package com.cf.dubaji.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout


import com.cf.dubaji.R
import com.cf.dubaji.databinding.ItemUserCenterBinding
import com.cf.dubaji.imageloader.ImgLoader

class UserCenterItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the row's children are added directly to it.
     */
    private val viewBinding = ItemUserCenterBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Indices 0, 1 and 2 are positions in R.styleable.UserCenterItemView: 0 holds an icon
        // resource, 1 a title, 2 a value.
        val a = context.obtainStyledAttributes(attrs, R.styleable.UserCenterItemView, defStyleAttr, 0)

        // Set even when the attribute is absent, in which case the text becomes null. Visibility
        // is decided below.
        viewBinding.tvValue.text = a.getString(R.styleable.UserCenterItemView_item_value)
        // Without a title attribute, the layout's own title text stays.
        if (a.hasValue(R.styleable.UserCenterItemView_item_title)) {
            viewBinding.tvTitle.text = a.getString(R.styleable.UserCenterItemView_item_title)
        }
        // When index 2 is present, the value is shown and the icon at index 0 is ignored.
        // The icon is only loaded when index 2 is absent.
        if (a.hasValue(R.styleable.UserCenterItemView_item_value)) {
            viewBinding.tvValue.visibility = View.VISIBLE
        } else {
            if (a.hasValue(R.styleable.UserCenterItemView_item_drawable)) {
                // The -1 default is never used, because hasValue was checked just above.
                val resId = a.getResourceId(R.styleable.UserCenterItemView_item_drawable, -1)
                ImgLoader.loadRoundImg(resId, viewBinding.ivIcon)
                viewBinding.ivIcon.visibility = View.VISIBLE
            }
        }
        // The TypedArray must be returned to the system once it has been read.
        a.recycle()
    }

    /**
     * showIcon and showValue are exact opposites, so the last setter called decides which one is
     * visible.
     */
    private fun showIcon() {
        viewBinding.tvValue.visibility = View.GONE
        viewBinding.ivIcon.visibility = View.VISIBLE
    }

    private fun showValue() {
        viewBinding.tvValue.visibility = View.VISIBLE
        viewBinding.ivIcon.visibility = View.GONE
    }

    fun setTitle(title: CharSequence) {
        viewBinding.tvTitle.text = title
    }

    fun setRmtImgUrl(imgUrl: String, defIcon: Int) {
        // defIcon is passed in both of the last two arguments of loadRoundImg.
        ImgLoader.loadRoundImg(imgUrl, viewBinding.ivIcon, defIcon, defIcon)
        showIcon()
    }

    fun setIcon(@DrawableRes icon: Int) {
        ImgLoader.loadRoundImg(icon, viewBinding.ivIcon)
        showIcon()
    }

    fun setValue(value: CharSequence) {
        viewBinding.tvValue.text = value
        showValue()
    }
}
