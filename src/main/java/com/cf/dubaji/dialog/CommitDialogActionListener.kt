/*
 * Callback contract for dialogs that confirm with entered text, cancel or close.
 */
package com.cf.dubaji.dialog

import android.app.Dialog

interface CommitDialogActionListener {
    fun onClickCancel(dialog: Dialog)
    fun onClickConfirm(dialog: Dialog, editContent: String)
    fun onClickClose(dialog: Dialog)
}
