/*
 * Builds one settings row by inflating view_setting_item into this layout, checking that its
 * required children exist, and showing the title given by the setting_item_title attribute.
 */
package com.cf.dubaji.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.cf.dubaji.R
import com.cf.dubaji.databinding.ViewSettingItemBinding

class SettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val viewBinding: ViewSettingItemBinding

    init {
        // Inflated with attachToRoot false and then added, so the inflated root stays a separate
        // child ConstraintLayout that the binding wraps.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_setting_item, this, false)
        addView(view)

        // Every required child must be present; the first missing one is reported
        var missingId = R.id.iv_brode
        var tvTitle: TextView? = null
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_brode) != null) {
            missingId = R.id.iv_icon
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_icon) != null) {
                missingId = R.id.tv_subtitle
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_subtitle) != null) {
                    missingId = R.id.tv_title
                    tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                }
            }
        }
        // tvTitle stays null if any check fails, and missingId then holds the first absent view;
        // for example, with iv_icon missing, the message names iv_icon.
        if (tvTitle == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        viewBinding = ViewSettingItemBinding(view as ConstraintLayout, tvTitle)
        val typedArray =
            context.obtainStyledAttributes(
                attrs, R.styleable.SettingItemView,
                defStyleAttr, 0
            )
        // getString gives null when the attribute is not set in the layout XML, leaving the title
        // empty; the array is recycled only after this read.
        tvTitle.text = typedArray.getString(R.styleable.SettingItemView_setting_item_title)
        typedArray.recycle()
    }

}
