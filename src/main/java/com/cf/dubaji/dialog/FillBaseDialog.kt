package com.cf.dubaji.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

/**
 * A dialog whose view fills the window (reward cards, share pictures), on a dimmed background.
 */
abstract class FillBaseDialog(context: Context, themeResId: Int = com.cf.dubaji.R.style.DlgUI_Dialog) :
    CommonBaseDialog(context, themeResId) {

    abstract fun getContentView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
