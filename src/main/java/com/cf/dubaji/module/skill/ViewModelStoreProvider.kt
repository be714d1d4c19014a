/*
 * Function object that returns the view model store of the producer's result; that result must be
 * a ViewModelStoreOwner.
 */
package com.cf.dubaji.module.skill

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke() = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
