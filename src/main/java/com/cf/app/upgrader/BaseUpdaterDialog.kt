package com.cf.app.upgrader

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatDialog

/**
 * The upgrader's dialog: the app gives its own through a factory ([Factory]), the upgrader fills in the
 * offered update and tells it how the download goes.
 */
abstract class BaseUpdaterDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId) {

    enum class UpdaterState {
        START_DOWNLOAD,
        PROGRESS_CHANGE,
        FINISH_DOWNLOAD,
        DOWNLOAD_ERROR
    }

    /** Makes the app's update dialog. */
    abstract class Factory {
        abstract fun create(context: Context): BaseUpdaterDialog
    }

    abstract fun setOnCancelClickListener(onClickListener: View.OnClickListener?)

    abstract fun setOnUpdateClickListener(onClickListener: View.OnClickListener?)

    /** The update's description (HTML) and whether it must be taken. */
    abstract fun updateDesc(desc: String?, isForce: Boolean)

    /** [arg]: the percentage for PROGRESS_CHANGE, the error for DOWNLOAD_ERROR. */
    abstract fun onStateChange(state: UpdaterState, arg: Any?)
}
