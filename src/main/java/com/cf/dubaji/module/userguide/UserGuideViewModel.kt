/*
 * Holds the current guide page index as LiveData. onPageChange assigns it through value, which
 * must happen on the main thread, and observers of currentIndex receive each change.
 */
package com.cf.dubaji.module.userguide

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class UserGuideViewModel : ViewModel() {
    private val mutableSelectedItem = MutableLiveData<Int>()
    val currentIndex: LiveData<Int> get() = mutableSelectedItem

    fun onPageChange(currentIndex: Int) {
        mutableSelectedItem.value = currentIndex
    }
}
