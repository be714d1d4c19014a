/*
 * Returns the activity's ViewModelStore each time it is called, so callers can fetch the store
 * lazily.
 */
package com.cf.dubaji.module.createcharacter

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
