/*
 * Adapts an owner producer into a store producer; each invoke calls ownerProducer again and
 * returns that owner's viewModelStore.
 */
package com.cf.dubaji.module.evaintroduce

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore;
    }
}
