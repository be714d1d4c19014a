package com.cf.dubaji.model.dubaji

import com.cf.dubaji.model.dubaji.viewowner.DubajiOwner

/**
 * Keeps the screen that shows the Dubaji figure, so actions are only played while its view lives.
 */
object DubajiViewHelper {
    /** Set by the screen that shows the figure, cleared when it goes. */
    var owner: DubajiOwner? = null

    fun isViewValid(): Boolean {
        val activity = owner?.ownerActivity ?: return false
        return !activity.isFinishing && !activity.isDestroyed
    }
}
