package com.cf.dubaji.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDialog

/**
 * Base of the app's centred dialogs: a themed dialog that hears its own show and dismiss.
 */
open class CommonBaseDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId),
    DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    init {
        setOnShowListener(this)
        setOnDismissListener(this)
    }

    override fun onShow(dialog: DialogInterface?) {
    }

    override fun onDismiss(dialog: DialogInterface?) {
    }
}
