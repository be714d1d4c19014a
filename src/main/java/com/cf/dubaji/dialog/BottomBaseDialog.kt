package com.cf.dubaji.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

/**
 * A dialog at the bottom of the screen, full width, sliding in and out; the subclass gives its
 * view through [getContentView] and may add set-up in [onCreate].
 */
abstract class BottomBaseDialog(context: Context) :
    CommonBaseDialog(context, com.cf.dubaji.R.style.EasyShare_Dialog_Bottom) {

    abstract fun getContentView(): View

    open fun onCreate() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        onCreate()
    }
}
