package com.cf.dubaji.dialog

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class CountDownHandler(dialog: ChatVipLimitDialog) :
    Handler(Looper.getMainLooper()) {

    /**
     * The weak reference keeps queued messages from holding a dismissed dialog in memory.
     */
    private val weakContext: WeakReference<ChatVipLimitDialog> =
        WeakReference<ChatVipLimitDialog>(dialog)

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // Only what == 0 triggers a text update, and nothing happens once the dialog is
            // collected.
            0 -> weakContext.get()?.updateCountDownText()
        }
        super.handleMessage(msg)
    }

}
