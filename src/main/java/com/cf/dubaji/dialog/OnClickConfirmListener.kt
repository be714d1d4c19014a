package com.cf.dubaji.dialog

import android.app.Dialog

/**
 * Takes over the confirm button of the VIP limit dialogs; without one they open the pay page.
 */
fun interface OnClickConfirmListener {
    fun clickConfirm(dialog: Dialog)
}
