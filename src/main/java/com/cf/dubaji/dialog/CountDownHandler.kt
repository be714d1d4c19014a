package com.cf.dubaji.dialog

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class CountDownHandler(dialog: Dialog) :
    Handler(Looper.getMainLooper()) {

    /**
     * The weak reference keeps queued messages from holding a dismissed dialog in memory.
     * Both limit dialogs (ChatVipLimitDialog, FreeUsageLimitDialog) tick through this handler.
     */
    private val weakContext: WeakReference<Dialog> =
        WeakReference<Dialog>(dialog)

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // Only what == 0 triggers a text update, and nothing happens once the dialog is
            // collected.
            0 -> when (val dialog = weakContext.get()) {
                is ChatVipLimitDialog -> dialog.updateCountDownText()
                is FreeUsageLimitDialog -> dialog.updateCountDownText()
            }
        }
        super.handleMessage(msg)
    }

}
