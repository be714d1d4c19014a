package com.cf.dubaji.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Log tag, private to this file.
 */
private const val TAG = "ClipboardUtil"

/**
 * Plain text on the system clipboard.
 */
object ClipboardUtil {
    private fun manager(context: Context) =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun copyToClipboard(context: Context, text: String?) {
        manager(context).setPrimaryClip(ClipData.newPlainText(TAG, text ?: ""))
    }

    /**
     * The text of the clip's first item, or null when the clipboard is empty.
     */
    fun getClipboardFirstData(context: Context): String? {
        val clip = manager(context).primaryClip ?: return null
        if (clip.itemCount == 0) return null
        return clip.getItemAt(0).coerceToText(context)?.toString()
    }

    /**
     * Empties the clipboard, so a text already handled is not matched again.
     */
    fun resetClipboard(context: Context) {
        manager(context).setPrimaryClip(ClipData.newPlainText(TAG, ""))
    }
}
