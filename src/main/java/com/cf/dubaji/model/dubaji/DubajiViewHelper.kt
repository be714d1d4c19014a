package com.cf.dubaji.model.dubaji

import androidx.lifecycle.Lifecycle
import com.cf.dubaji.model.dubaji.viewowner.DubajiOwner

/** The mascot's view: valid while the screen that owns it is alive. */
object DubajiViewHelper {
    var owner: DubajiOwner? = null

    fun isViewValid(): Boolean =
        owner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true

    /** Whether the mascot is shown on its model background (the background itself is kept under Key.KEY_DUBAJI_MODEL_BG). */
    var showModelBg = false
        private set

    fun updateDubajiModelBg(show: Boolean) {
        showModelBg = show
    }
}
