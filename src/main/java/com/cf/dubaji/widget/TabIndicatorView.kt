/*
 * A tab header with an icon, a title and a red dot, filled from a Tab object. Selecting it makes
 * the title bold and swaps the icon for an APNG asset that plays once. Deselecting it removes the
 * bold and restores the static icon. The icon changes only when tab has been set.
 */
package com.cf.dubaji.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.cf.dubaji.bean.Tab
import com.cf.dubaji.databinding.ViewTabIndicatorBinding
import com.github.penfeizhou.animation.apng.APNGDrawable

import com.github.penfeizhou.animation.loader.AssetStreamLoader

class TabIndicatorView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val viewBinding: ViewTabIndicatorBinding

    /**
     * Setting null keeps whatever icon and title are already shown.
     */
    var tab: Tab? = null
        set(value) {
            field = value
            when (value) {
                null -> {
                }
                else -> {
                    viewBinding.tabIcon.setImageResource(value.icon)
                    viewBinding.tabTitle.text = value.title
                }
            }
        }

    init {
        viewBinding = ViewTabIndicatorBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun showRedDot(bShow: Boolean) {
        viewBinding.tabReddot.visibility = if (bShow) View.VISIBLE else View.GONE
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            val builder = SpannableStringBuilder(viewBinding.tabTitle.text).apply {
                // The bold span covers the whole current title. For a four-character title it runs
                // from 0 to 4.
                setSpan(StyleSpan(Typeface.BOLD), 0, viewBinding.tabTitle.text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            viewBinding.tabTitle.text = builder

            // 动图效果
            tab?.apply {
                anim?.apply {
                    // The asset path is built from anim, so an anim of x.png reads
                    // animation/x.png.
                    val apngSource = AssetStreamLoader(context, "animation/$this")
                    APNGDrawable(apngSource).apply {
                        // Plays once instead of looping.
                        setLoopLimit(1)
                        viewBinding.tabIcon.setImageDrawable(this)
                    }
                }
            }
        } else {
            // toString drops all spans, which removes the bold.
            viewBinding.tabTitle.text = viewBinding.tabTitle.text.toString()
            tab?.apply {
                // Replaces the APNG drawable with the static icon.
                viewBinding.tabIcon.setImageResource(icon)
            }
        }
    }
}
