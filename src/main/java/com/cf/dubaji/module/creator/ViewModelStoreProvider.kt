/*
 * Adapts a ComponentActivity into a no-argument function that returns that activity's
 * ViewModelStore on each call.
 */
package com.cf.dubaji.module.creator

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (activity.viewModelStore)
    }
}
