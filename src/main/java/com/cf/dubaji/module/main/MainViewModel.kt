/*
 * Gives the home screen its report page name, "home".
 */
package com.cf.dubaji.module.main

import com.cf.dubaji.base.BaseViewModel

class MainViewModel : BaseViewModel() {
    override val pageName = "home"
}
