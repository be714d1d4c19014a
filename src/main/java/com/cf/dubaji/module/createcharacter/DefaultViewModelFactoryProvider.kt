/*
 * Returns the activity's default ViewModel factory each time it is called, for use as a factory
 * supplier.
 */
package com.cf.dubaji.module.createcharacter

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
