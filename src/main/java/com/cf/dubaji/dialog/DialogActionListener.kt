/*
 * Callbacks for a dialog's confirm, cancel and close actions.
 */
package com.cf.dubaji.dialog

import android.app.Dialog

interface DialogActionListener {
    fun onClickConfirm(dialog: Dialog)
    fun onClickCancel(dialog: Dialog)
    fun onClickClose(dialog: Dialog)
}
