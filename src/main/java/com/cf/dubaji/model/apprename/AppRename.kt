/*
 * Shows a one-time notice about the app's name change, chosen by whether the launcher label still
 * equals the old name. checkShowReNameDlg is the entry point. It needs the cloud switch on, and
 * the user must not have been flagged as a fresh install under the new name. It also requires that
 * no dialog has been shown yet for the current name state. It then shows the before or after text
 * from cloud config and records the state in AweKeyValue. Each dialog action is reported through
 * DataRptWrapper.
 */
package com.cf.dubaji.model.apprename

import android.app.Dialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import com.cf.ixlador.cloudconfig.CFCloudConfigSDK
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.dialog.CommonConfirmDialog
import com.cf.dubaji.dialog.DialogActionListener
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.rpt.DataRptWrapper

object AppRename {

    private fun isReNameDlgNeedShow(): Boolean {

        //不显示给新用户
        if (isNewUserAfterReName()) {
            // Users flagged by setReNameNewUser never see either dialog.
            return false
        }
        //已经显示就不再显示
        return !hasReNameDlgShowed()
    }

    private fun hasReNameDlgShowed(): Boolean {
        // Separate flags for before and after the rename mean each user can see at most one dialog
        // per name state, so two in total.
        return if (isAppNewName()) {
            AweKeyValue.getBoolean("re_name_dlg_showed_after", false)
        } else {
            AweKeyValue.getBoolean("re_name_dlg_showed_before", false)
        }
    }

    private fun setReNameDlgShowed() {
        if (isAppNewName()) {
            AweKeyValue.putBoolean("re_name_dlg_showed_after", true)
        } else {
            AweKeyValue.putBoolean("re_name_dlg_showed_before", true)
        }
    }

    //当前是否已是新名字
    private fun isAppNewName(): Boolean {
        val pm: PackageManager = AweApplication.context.packageManager
        val info: ApplicationInfo = AweApplication.context.applicationInfo
        // The current label is compared with the fixed old-name literal. Any other label counts as
        // the new name.
        return info.loadLabel(pm).toString()
            .compareTo("毒霸姬") != 0
    }

    private fun isCloudSwitchOpen(): Boolean {
        val config = CFCloudConfigSDK.getConfig(
            "rename_tip_android",
            "rename_tip_switch", 0
        ) as Number

        // The default of 0 keeps the dialog off unless the cloud explicitly sends 1.
        return (config.toInt() == 1)
    }

    private fun getCloudBeforeText(): String {
        return CFCloudConfigSDK.getConfig(
            "rename_tip_android",
            "rename_before_tip_text",
            AweApplication.context.getString(R.string.re_name_tip_before)
        ) as String
    }

    private fun getCloudAfterText(): String {
        return CFCloudConfigSDK.getConfig(
            "rename_tip_android",
            "rename_after_tip_text",
            AweApplication.context.getString(R.string.re_name_tip_after)
        ) as String
    }

    private fun showDlg(context: Context, tip: String) {
       val isAppNewName = isAppNewName()
        val noticeType = if (isAppNewName) {
            DataRptWrapper.NoticeType.AFTER_RENAME
        } else {
            DataRptWrapper.NoticeType.BEFORE_RENAME
        }

        CommonConfirmDialog(context, tip,
            "我知道了", "",
            object : DialogActionListener {
                override fun onClickCancel(dialog: Dialog) {
                    DataRptWrapper.reportRenameTipShow(noticeType,DataRptWrapper.NoticeAction.CLOSE)
                }

                override fun onClickClose(dialog: Dialog) {
                    DataRptWrapper.reportRenameTipShow(noticeType,DataRptWrapper.NoticeAction.CLOSE)

                }

                override fun onClickConfirm(dialog: Dialog) {
                    DataRptWrapper.reportRenameTipShow(noticeType,DataRptWrapper.NoticeAction.CONFIRM)
                }
            }, 3, "通知").show()

        // SHOW is reported right after show() returns, before any button callback fires.
        DataRptWrapper.reportRenameTipShow(noticeType,DataRptWrapper.NoticeAction.SHOW)
    }

    //显示文案
    fun checkShowReNameDlg(context: Context) {
        //云控是否开启
        if (!isCloudSwitchOpen()) {
            return
        }

        if (!isReNameDlgNeedShow()) {
            return
        }

        val isNewName = isAppNewName()
        val tip = if (isNewName) {
            getCloudAfterText()
        } else {
            getCloudBeforeText()
        }

        showDlg(context, tip)
        // The flag is written only after showDlg, and it goes under the same name state that
        // selected the text.
        setReNameDlgShowed()
    }

    fun setReNameNewUser() {
        // The flag is set only when the label already shows the new name, so installs still
        // showing the old name keep getting dialogs.
        if (!isAppNewName()) {
            return
        }
        AweKeyValue.putBoolean("app_first_install_new_name", true)
    }

    private fun isNewUserAfterReName(): Boolean {
        return AweKeyValue.getBoolean("app_first_install_new_name", false)
    }
}
