/*
 * A ConstraintLayout that inflates a layout chosen by a styled attribute, or a default layout when
 * none is set. It then optionally sets a title image and shows a default message string, which
 * setHint can later replace.
 */
package com.cf.dubaji.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cf.dubaji.R

class EvaAvatarDisplayOnSkillView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Nullable because the chosen layout may lack tv_eva_message; calls on it then do nothing.
     */
    private var tvEvaMessage: TextView? = null

    init {
        val with = context.obtainStyledAttributes(attrs, R.styleable.EvaAvatarDisplayOnSkillView)
        val viewId = with.getResourceId(R.styleable.EvaAvatarDisplayOnSkillView_eva_display_layout, R.layout.view_eva_display_on_skill)

        // Passing this as the root attaches the inflated views to this layout, so the lookups
        // below search its children.
        val view = LayoutInflater.from(context).inflate(viewId, this)
        tvEvaMessage = view.findViewById(R.id.tv_eva_message)

        // The image is set only when the attribute is given, and a safe call skips it if the
        // layout has no iv_skill_center_title.
        if (with.hasValue(R.styleable.EvaAvatarDisplayOnSkillView_eva_display_title_img)) {
            val resId = with.getResourceId(R.styleable.EvaAvatarDisplayOnSkillView_eva_display_title_img, -1)
            val view = view.findViewById<ImageView>(R.id.iv_skill_center_title)
            view?.setImageResource(resId)
        }
        // Recycled after the last attribute read; any read must come before this line.
        with.recycle()

        // This default replaces whatever text the layout itself defines.
        tvEvaMessage?.text = context.getString(R.string.skill_intro_dialog_content)
    }

    fun setHint(text: CharSequence){
        tvEvaMessage?.text = text
    }
}
