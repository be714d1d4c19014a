/*
 * Builds and shows two modal message dialogs through CommonDialog's builder. Each offers one
 * positive and one negative action and reports the choice to a callback as true or false, together
 * with the dialog. Both dialogs ignore back presses and outside touches, so only the two actions
 * close them.
 */
package com.cf.dubaji.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import com.cf.dubaji.R
import com.cf.dubaji.dialog.ActionType
import com.cf.dubaji.dialog.CommonDialog
import com.cf.dubaji.global.ChatCfg

class DialogUtils {
    companion object {
        /**
         * The confirm dialog does not dismiss itself; the callback decides whether to dismiss it
         * after handling the choice.
         */
        fun showConfirmDialog(context: Context, function: (AppCompatDialog, Boolean) -> Unit): CommonDialog {

            val dialogContentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_content_message, null, false)
            // The message text comes from ChatCfg.reportDialogContent, read at the moment the
            // dialog is built.
            dialogContentView.findViewById<TextView>(R.id.dlg_content_message)?.text =
                ChatCfg.reportDialogContent
            val confirmDialog = CommonDialog.CustomBuilder(context)
                .setTitle(R.string.report_content)
                .setContentView(dialogContentView)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .addAction("确认提交", ActionType.POSITIVE) {
                    function.invoke(it, true)
                }
                .addAction("取消", ActionType.NEGATIVE) {
                    function.invoke(it, false)
                }
                .create()
            // The positive button is looked up after create() and restyled; if that id is not
            // found, the button keeps its default look.
            confirmDialog.findViewById<TextView>(R.id.dlg_action_positive)
                ?.setBackgroundResource(R.drawable.common_btn_normal_bg)

            // The dialog is already showing when it is returned, so callers only keep the
            // reference to dismiss it later.
            confirmDialog.show()
            return confirmDialog
        }

        fun showDeductDialog(context: Context, function: (AppCompatDialog, Boolean) -> Unit): CommonDialog {

            val dialogContentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_content_message, null, false)
            dialogContentView.findViewById<TextView>(R.id.dlg_content_message)?.text =
                "请您在新打开的页面完成支付，支付完成前请不要关闭此窗口"

            val confirmDialog = CommonDialog.CustomBuilder(context)
                .setTitle(R.string.deduct_dialog_title)
                .setContentView(dialogContentView)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .addAction("支付完成", ActionType.POSITIVE) {
                    // This dialog closes itself before calling back, so the callback receives a
                    // dialog that is already dismissed.
                    it.dismiss()
                    function.invoke(it, true)
                }
                .addAction("取消", ActionType.NEGATIVE) {
                    it.dismiss()
                    function.invoke(it, false)
                }
                .create()

            confirmDialog.show()
            return confirmDialog
        }
    }
}
