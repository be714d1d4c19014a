package com.cf.dubaji.base

import androidx.lifecycle.ViewModel

/**
 * Base of the app's view models; [pageName] names the page in reports.
 */
abstract class BaseViewModel : ViewModel() {
    open val pageName: String
        get() = ""
}
