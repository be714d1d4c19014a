package com.ixlador.easyshare

import android.content.Context
import android.content.Intent

object Utils {
    /**
     * Tells [callback] whether some activity answers [intent].
     */
    fun verifyComponentAvailable(context: Context, intent: Intent, callback: (Boolean) -> Unit) {
        callback(intent.resolveActivity(context.packageManager) != null)
    }
}
