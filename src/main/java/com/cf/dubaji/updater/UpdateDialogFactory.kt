/*
 * Hands the upgrader library this app's UpdaterDialog for a given context.
 */
package com.cf.dubaji.updater

import android.content.Context

import com.cf.app.upgrader.BaseUpdaterDialog

class UpdateDialogFactory : BaseUpdaterDialog.Factory() {
override fun create(context: Context): BaseUpdaterDialog {
return UpdaterDialog(context)
}
}
