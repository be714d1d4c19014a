/*
 * Function object that, on each call, asks the given producer for an owner and returns that
 * owner's ViewModelStore.
 */
package com.cf.dubaji.module.skill

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
