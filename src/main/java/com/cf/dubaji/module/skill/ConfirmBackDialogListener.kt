/*
 * Dialog listener that runs the stored callback only when confirm is clicked; cancel and close are
 * no-ops.
 */
package com.cf.dubaji.module.skill

import android.app.Dialog

import com.cf.dubaji.dialog.DialogActionListener

class ConfirmBackDialogListener(private val callback: () -> Unit) : DialogActionListener {
    override fun onClickCancel(dialog: Dialog) {
    }

    override fun onClickConfirm(dialog: Dialog) {
        callback.invoke()
    }

    override fun onClickClose(dialog: Dialog) {

    }
}
