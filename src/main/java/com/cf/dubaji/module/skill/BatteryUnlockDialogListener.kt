/*
 * Handles the battery unlock dialog's buttons: cancel does nothing, close reports that the dialog
 * was closed, and confirm reports the activation click and then calls buyCharacter on the fragment
 * for the assistant given at construction.
 */
package com.cf.dubaji.module.skill

import android.app.Dialog

import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.dialog.DialogActionListener
import com.cf.dubaji.rpt.DataRptWrapper

internal class BatteryUnlockDialogListener(
    private val fragment: AISkillChatFragment,
    private val assistant: AssistantInfo
) : DialogActionListener {

    override fun onClickCancel(dialog: Dialog) = Unit

    override fun onClickClose(dialog: Dialog) {
        DataRptWrapper.reportVipUpdate(DataRptWrapper.VipUpdateAct.CLOSE_VIP, DataRptWrapper.PayUpdateTypeAct.BATTERY)
    }

    override fun onClickConfirm(dialog: Dialog) {
        DataRptWrapper.reportVipUpdate(DataRptWrapper.VipUpdateAct.CLICK_ACTIVE_NOW, DataRptWrapper.PayUpdateTypeAct.BATTERY)

        fragment.buyCharacter(assistant)
    }
}
