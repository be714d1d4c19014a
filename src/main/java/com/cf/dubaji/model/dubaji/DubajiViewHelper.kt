package com.cf.dubaji.model.dubaji

import androidx.lifecycle.Lifecycle
import com.cf.dubaji.constant.Key
import com.cf.dubaji.model.dubaji.viewowner.DubajiOwner
import com.cf.dubaji.persistence.AweKeyValue

/** The mascot's view: valid while the screen that owns it is alive. */
object DubajiViewHelper {
    var owner: DubajiOwner? = null

    fun isViewValid(): Boolean =
        owner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true

    /** Keeps whether the mascot is shown on its model background (Key.KEY_DUBAJI_MODEL_BG). */
    fun updateDubajiModelBg(show: Boolean) {
        AweKeyValue.putBoolean(Key.KEY_DUBAJI_MODEL_BG, show)
    }
}
