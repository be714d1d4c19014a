/*
 * A toolbar-style custom view that inflates a layout with a back icon, two title text views, three
 * image buttons and a text button, then configures them from XML attributes at construction and
 * from a ParameterBuilder or setters at runtime. Every child click goes through one onClick, which
 * dispatches by view id to callbacks held in fields. setParameter overwrites those fields, so the
 * numbered buttons do nothing until it has stored callbacks. The title goes into one of the two
 * title views: exact center gravity uses tvCenterTitle, and any other gravity uses tvRightTitle.
 * Foreground color tints the back icon and both title views together.
 */
package com.cf.dubaji.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixlador.framework.extensions.dp
import com.ixlador.framework.extensions.getActivity
import com.ixlador.framework.extensions.toVisibility
import com.cf.dubaji.R
import com.cf.dubaji.databinding.ViewNavigationBinding

class NavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs),
    View.OnClickListener {

    /**
     * Callbacks for the three image buttons and the text button; null means a click is ignored.
     * They are only assigned by setParameter.
     */
    private var btn1ClickCallback: (() -> Unit)? = null
    private var btn2ClickCallback: (() -> Unit)? = null
    private var btn3ClickCallback: (() -> Unit)? = null
    private var btn4ClickCallback: (() -> Unit)? = null

    /**
     * Optional override for the back icon; while it is null, onClick finishes the hosting activity
     * instead.
     */
    private var backClickCallback: (() -> Unit)? = null

    private val viewBinding: ViewNavigationBinding

    init {
        // Inflated with attachToRoot false and then added explicitly with addView, so the layout
        // root becomes a child of this ConstraintLayout.
        viewBinding = ViewNavigationBinding.inflate(LayoutInflater.from(context), this, false)
            .also { addView(it.root) }.apply {
                ivBack.setOnClickListener(this@NavigationView)
                ivBtn1.setOnClickListener(this@NavigationView)
                ivBtn2.setOnClickListener(this@NavigationView)
                ivBtn3.setOnClickListener(this@NavigationView)
                tvBtn4.setOnClickListener(this@NavigationView)

                // Attributes are read once here, and the TypedArray is recycled at the end of this
                // block, so no read may follow that call.
                context.obtainStyledAttributes(attrs, R.styleable.NavigationView).let {
                    // index 30: title text
                    val title = it.getString(R.styleable.NavigationView_nav_title) ?: ""
                    // index 29: show back icon
                    val showBack =
                        it.getBoolean(R.styleable.NavigationView_nav_show_back, true)
                    // index 32: title text size, defaults to 20sp
                    val titleTextSize = it.getDimension(
                        R.styleable.NavigationView_nav_title_text_size,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, context.resources.displayMetrics)
                    )
                    // The back icon defaults to visible when the attribute is absent, while
                    // ParameterBuilder defaults showBack to false.
                    ivBack.visibility = showBack.toVisibility()
                    // index 31: title gravity
                    if (it.hasValue(R.styleable.NavigationView_nav_title_gravity)) {
                        // Only an exact Gravity.CENTER selects the centered view, so Gravity.RIGHT
                        // and Gravity.LEFT both go to tvRightTitle. Without the attribute, neither
                        // title view is made visible here and the title text is not applied.
                        val titleGravity = it.getInteger(R.styleable.NavigationView_nav_title_gravity, Gravity.LEFT)
                        if (titleGravity == Gravity.CENTER) {
                            tvCenterTitle.visibility = View.VISIBLE
                            tvCenterTitle.text = title
                        } else {
                            tvRightTitle.visibility = View.VISIBLE
                            tvRightTitle.text = title
                        }
                    }
                    // index 28: foreground color
                    if (it.hasValue(R.styleable.NavigationView_nav_foreground_color)) {
                        // The color is applied only when the attribute is set, so the Color.WHITE
                        // fallback is never reached; otherwise the layout's own colors stay.
                        it.getColor(R.styleable.NavigationView_nav_foreground_color, Color.WHITE).apply {
                            ivBack.imageTintList = ColorStateList.valueOf(this)
                            tvRightTitle.setTextColor(this)
                            tvCenterTitle.setTextColor(this)
                        }
                    }
                    // Pixel units are used because getDimension has already converted the value,
                    // e.g. the 20sp default becomes 60px at a font scale factor of 3.
                    tvCenterTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
                    tvRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
                    it.recycle()
                }
            }
    }

    /**
     * A null view or an id not listed here falls through to the empty else branch.
     */
    override fun onClick(v: View?) {
        with(viewBinding) {
            when (v?.id) {
                ivBack.id -> backClickCallback.let {
                    // invoke returns Unit when a callback exists, so the elvis branch runs only
                    // when backClickCallback is null, finishing the activity found from the
                    // context, if there is one.
                    it?.invoke() ?: kotlin.run {
                        context.getActivity()?.finish()
                    }
                }
                ivBtn1.id -> btn1ClickCallback?.invoke()
                ivBtn2.id -> btn2ClickCallback?.invoke()
                ivBtn3.id -> btn3ClickCallback?.invoke()
                tvBtn4.id -> btn4ClickCallback?.invoke()
                else -> {}
            }
        }
    }

    /**
     * Targets the same three views as the XML foreground color, so runtime and XML coloring match.
     */
    fun setForegroundColor(@ColorInt color: Int) {
        viewBinding.apply {
            ivBack.imageTintList = ColorStateList.valueOf(color)
            tvRightTitle.setTextColor(color)
            tvCenterTitle.setTextColor(color)
        }
    }

    /**
     * All four button callbacks are replaced, so a callback from an earlier call is cleared when
     * the new builder leaves it null. This method only sets buttons to VISIBLE, so a button shown
     * by an earlier call keeps its visibility.
     */
    fun setParameter(builder: ParameterBuilder) {
        val parameter = builder.build()
        viewBinding.apply {
            ivBack.visibility = parameter.showBack.toVisibility()
            // Same gravity rule as the XML path; the visibility of the other title view is left
            // unchanged.
            if (parameter.titleGravity == Gravity.CENTER) {
                tvCenterTitle.visibility = parameter.showTitle.toVisibility()
                tvCenterTitle.text = parameter.title
            } else {
                tvRightTitle.visibility = parameter.showTitle.toVisibility()
                tvRightTitle.text = parameter.title
            }
            btn1ClickCallback = parameter.btn1ClickCallback
            btn2ClickCallback = parameter.btn2ClickCallback
            btn3ClickCallback = parameter.btn3ClickCallback
            btn4ClickCallback = parameter.btn4ClickCallback

            // A button is revealed only when its callback is non-null; the builder setters assign
            // the image and the callback together.
            btn1ClickCallback?.apply {
                ivBtn1.setImageResource(parameter.btn1Image)
                ivBtn1.visibility = View.VISIBLE
            }
            btn2ClickCallback?.apply {
                ivBtn2.setImageResource(parameter.btn2Image)
                ivBtn2.visibility = View.VISIBLE
            }
            btn3ClickCallback?.apply {
                ivBtn3.setImageResource(parameter.btn3Image)
                ivBtn3.visibility = View.VISIBLE
            }

            btn4ClickCallback?.apply {
                // Zero means no start drawable; in that case any drawable set earlier on tvBtn4 is
                // kept, while the public setBtn4 clears it.
                val drawable = if (parameter.btn4DrawableStartImage != 0) {
                    AppCompatResources.getDrawable(context, parameter.btn4DrawableStartImage)
                } else null
                drawable?.let {
                    // Bounds are set explicitly because setCompoundDrawables uses the drawable's
                    // current bounds rather than its intrinsic size; here they form a 16dp square.
                    it.setBounds(0, 0, 16.dp.toInt(), 16.dp.toInt())
                    tvBtn4.setCompoundDrawables(it, null, null, null)
                }
                tvBtn4.compoundDrawablePadding = 4.dp.toInt()
                tvBtn4.text = parameter.btn4Text
                tvBtn4.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the text button without touching btn4ClickCallback, so clicks still use whatever
     * setParameter stored.
     */
    fun setBtn4(leftImage: Int, text: String) {
        viewBinding.apply {
            if (leftImage != 0) {
                val drawable = AppCompatResources.getDrawable(context, leftImage)
                drawable?.let {
                    it.setBounds(0, 0, 16.dp.toInt(), 16.dp.toInt())
                    tvBtn4.setCompoundDrawables(it, null, null, null)
                }
            } else {
                tvBtn4.setCompoundDrawables(null, null, null, null)
            }
            tvBtn4.compoundDrawablePadding = 4.dp.toInt()
            tvBtn4.text = text
            tvBtn4.visibility = View.VISIBLE
        }
    }

    fun showBtn4(show: Boolean) {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        viewBinding.tvBtn4.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Passing null restores the default of finishing the activity when back is clicked.
     */
    fun setBackIconListener(backClickCallback: (() -> Unit)?) {
        this.backClickCallback = backClickCallback
    }

    /**
     * Snapshot created by ParameterBuilder.build and read once by setParameter; the image fields
     * are drawable resource ids, and 0 in btn4DrawableStartImage means no start drawable.
     */
    data class Parameter(
        var showBack: Boolean,
        var showTitle: Boolean,
        var title: String,
        var titleGravity: Int,
        var btn1ClickCallback: (() -> Unit)?,
        var btn2ClickCallback: (() -> Unit)?,
        var btn3ClickCallback: (() -> Unit)?,
        var btn4ClickCallback: (() -> Unit)?,
        var btn1Image: Int,
        var btn2Image: Int,
        var btn3Image: Int,
        var btn4DrawableStartImage: Int,
        var btn4Text: String
    )

    /**
     * Defaults are an empty title that is shown and left-aligned, a hidden back icon and no
     * buttons; each setter returns the same builder for chaining.
     */
    class ParameterBuilder {
        private var showTitle = true
        private var showBack = false
        private var titleGravity = Gravity.LEFT
        private var title = ""

        private var btn1ClickCallback: (() -> Unit)? = null
        private var btn2ClickCallback: (() -> Unit)? = null
        private var btn3ClickCallback: (() -> Unit)? = null
        private var btn4ClickCallback: (() -> Unit)? = null

        private var btn1Image: Int = 0
        private var btn2Image: Int = 0
        private var btn3Image: Int = 0

        private var btn4DrawableStartImage: Int = 0
        private var btn4Text: String = ""

        /**
         * Copies the builder's current values, so later setter calls do not change a Parameter
         * that was already built.
         */
        fun build() = Parameter(
            showBack, showTitle, title, titleGravity,
            btn1ClickCallback, btn2ClickCallback, btn3ClickCallback, btn4ClickCallback,
            btn1Image, btn2Image, btn3Image, btn4DrawableStartImage, btn4Text
        )

        fun setBtn1(image: Int, clickCallback: () -> Unit): ParameterBuilder = this.apply {
            btn1Image = image
            btn1ClickCallback = clickCallback
        }

        fun setBtn2(image: Int, clickCallback: () -> Unit): ParameterBuilder = this.apply {
            btn2Image = image
            btn2ClickCallback = clickCallback
        }

        fun setBtn3(image: Int, clickCallback: () -> Unit): ParameterBuilder = this.apply {
            btn3Image = image
            btn3ClickCallback = clickCallback
        }

        fun setBtn4(leftImage: Int, text: String, clickCallback: () -> Unit): ParameterBuilder =
            this.apply {
                btn4DrawableStartImage = leftImage
                btn4ClickCallback = clickCallback
                btn4Text = text
            }

        /**
         * The gravity falls back to LEFT on every call, so omitting it resets an earlier CENTER
         * choice.
         */
        fun setShowTitle(showTitle: Boolean, gravity: Int = Gravity.LEFT): ParameterBuilder =
            this.apply {
                this.showTitle = showTitle
                titleGravity = gravity
            }

        fun setShowBack(showBack: Boolean): ParameterBuilder = this.apply {
            this.showBack = showBack
        }

        fun setTitle(title: String): ParameterBuilder = this.apply {
            this.title = title
        }
    }
}
