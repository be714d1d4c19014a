/*
 * Builder action for ChatVipLimitDialog that sets a title naming the needed VIP level, the pay
 * type and icon given at construction, and the VIP-character report sources.
 */
package com.cf.dubaji.module.skill

import com.cf.dubaji.dialog.ChatVipLimitDialog
import com.cf.dubaji.rpt.DataRptWrapper

internal class VipUnlockDialogBuilderAction(
    private val vipName: String,
    private val needVipType: String,
    private val resId: Int
) : (ChatVipLimitDialog.Builder) -> Unit {

    override fun invoke(builder: ChatVipLimitDialog.Builder) {
        builder.title("升级${vipName}才能和Ta互动哦\n升级会员，尊享更多权益")
        builder.payType(needVipType)
        builder.vipIconRes(resId)
        builder.rptProp(DataRptWrapper.VipUpdateSource.VIP_CHARACTER, DataRptWrapper.PayShowSource.VIP_BENEFIT)
    }
}
