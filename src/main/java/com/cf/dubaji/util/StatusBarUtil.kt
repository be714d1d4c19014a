package com.cf.dubaji.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect

object StatusBarUtil {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * A dimension of the Android framework by name (e.g. "status_bar_height"), in px; 0 if unknown.
     */
    fun getSystemDimenSize(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun getStatusBarHeight(activity: Activity?): Int =
        if (activity == null) 0 else getSystemDimenSize(activity, "status_bar_height")

    /**
     * The height the status bar really takes over the window: the top of the window's visible
     * frame, which is 0 when the content is laid out under the bar.
     */
    fun getDrawingStatusBarHeight(activity: Activity?): Int {
        val window = activity?.window ?: return 0
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect.top
    }
}
