/*
 * Enables or disables a view and, for containers, every descendant, dimming disabled ones to 0.8
 * alpha.
 */
package com.cf.dubaji.module.createcharacter.view

import android.view.View
import android.view.ViewGroup
import com.cf.dubaji.widget.form.CharacterTextInputFormView

internal fun View.setEnabledRecursively(enabled: Boolean) {
    this.isEnabled = enabled
    this.alpha = if (enabled) {
        1f
    } else {
        0.8f
    }
    if (this is ViewGroup) {
        for (i in 0 until this.childCount) {
            val child = this.getChildAt(i)
            // Form views only get isEnabled; they are neither dimmed nor walked into here.
            if (child is CharacterTextInputFormView) child.isEnabled = enabled
            else child.setEnabledRecursively(enabled)
        }
    }
}
