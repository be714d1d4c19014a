package com.cf.dubaji.widget.form

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.google.android.material.chip.ChipGroup

/**
 * A flow of checkable labels (CheckedTextView children); a tap checks one, or toggles it when
 * several may be chosen.
 */
class CfChipGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ChipGroup(context, attrs) {

    private var multipleSelect = false

    fun setMultipleSelect(multiple: Boolean) {
        multipleSelect = multiple
    }

    /** The texts of the checked labels, in their order. */
    fun getAllChoice(): List<String> =
        (0 until childCount).map { getChildAt(it) }
            .filterIsInstance<CheckedTextView>()
            .filter { it.isChecked }
            .map { it.text.toString() }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        if (child is CheckedTextView) {
            child.setOnClickListener {
                if (!multipleSelect) {
                    (0 until childCount).map { getChildAt(it) }
                        .filterIsInstance<CheckedTextView>()
                        .filter { it !== child }
                        .forEach { it.isChecked = false }
                }
                if (multipleSelect) child.toggle() else child.isChecked = true
            }
        }
    }
}
