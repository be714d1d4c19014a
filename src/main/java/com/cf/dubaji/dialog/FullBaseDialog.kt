package com.cf.dubaji.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

/**
 * A full-screen dialog; the subclass gives its view through [getContentView] and binds it in
 * [onCreate].
 */
abstract class FullBaseDialog(context: Context) :
    CommonBaseDialog(context, com.cf.dubaji.R.style.DlgUI_Dialog) {

    abstract fun getContentView(): View

    open fun onCreate() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        onCreate()
    }
}
