/*
 * Sends one event to the `chatdbj_login_result` table. It first asks `AccountProxy` for the
 * network VIP state, then adds the shared source params, then adds the login type, result, reason
 * and origin.
 */
package com.cf.dubaji.rpt

import com.cf.ixlador.datareport.CFDataReporter
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import com.cf.dubaji.module.account.AccountProxy

// Refreshes the VIP state from the network before reporting the login result
suspend fun reportLoginResultSuspend(
    type: ILoginCallBack.LoginType,
    result: ILoginCallBack.LoginResult,
    reason: String?,
    loginfrom: Int
) {
    val accountProxy = AccountProxy.getInstance()
    accountProxy.getNetWorkVipState()

    val reporter = CFDataReporter()
        .setTabName("chatdbj_login_result")
    DataRptWrapper.addRptCommonSourceParam(reporter)
    reporter
        .put("login_type", type.id)
        .put("login_result", result.id)
        .put("login_fail_reason", reason ?: "")
        .put("show_from",loginfrom)
        .report()
}
