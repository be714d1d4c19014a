/*
 * Fetches the battery sell details for a character and shows the unlock dialog. On success it
 * caches the details in the fragment's sellInfo and builds or updates the dialog; on failure it
 * falls back to any earlier details or shows a toast.
 */
package com.cf.dubaji.module.skill

import android.os.SystemClock

import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.response.CharacterSellInfo
import com.cf.dubaji.dialog.UnlockCharacterDialog
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil

import kotlin.collections.emptyList

internal suspend fun AISkillChatFragment.loadBatteryUnlockDialog(assistant: AssistantInfo) {
    // getOrNull turns a failed request into null.
    val roleInfo = NetworkApi.getSellDetail(assistant.functionId).onSuccess {
        // sellInfo is replaced only on success; timestamp uses uptimeMillis, which pauses
        // during deep sleep.
        sellInfo = CharacterSellInfo(
            propFee = it.propFee,
            originFee = it.pageDetail?.originFee,
            tags = it.pageDetail?.tags ?: emptyList(),
            desc = it.pageDetail?.text,
            timestamp = SystemClock.uptimeMillis()
        )
    }.getOrNull()

    if (roleInfo == null) {
        // On failure, fall back to the previously loaded sell info if there is any
        if (sellInfo != null) {
            if (unlockCharacterDialog?.isShowing != true) {
                DataRptWrapper.reportVipUpdate(DataRptWrapper.VipUpdateAct.SHOW_VIP_UPDATE, DataRptWrapper.PayUpdateTypeAct.BATTERY)
                unlockCharacterDialog?.show()
            }
        } else {
            ToastUtil.singleShow("获取解锁信息失败")
        }
        return
    }

    // The dialog is built once per fragment, and later loads only swap its sell info, keeping the
    // first listener and assistant.
    if (unlockCharacterDialog == null) {
        unlockCharacterDialog = UnlockCharacterDialog(
            context = fragmentActivity,
            assistantInfo = assistant,
            sellInfo = sellInfo!!,
            onDialogListener = BatteryUnlockDialogListener(this, assistant)
        )
    } else {
        unlockCharacterDialog?.setSellInfo(sellInfo!!)
    }

    // The show is reported each time, just before the dialog is shown.
    DataRptWrapper.reportVipUpdate(DataRptWrapper.VipUpdateAct.SHOW_VIP_UPDATE, DataRptWrapper.PayUpdateTypeAct.BATTERY)

    unlockCharacterDialog?.show()
}
