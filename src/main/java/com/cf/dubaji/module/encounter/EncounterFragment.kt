/*
 * Main encounter tab page built on TabBaseFragment: it asks the shared ViewModel for the skill
 * category list, shows the top bar with a subscribe entry, and decides from login and VIP state
 * whether that entry stays visible. When the network VIP response allows it, one or two renewal
 * reminder dialogs open. Confirming one opens the pay web view for renewal. The subscribe entry
 * and the renewal path both start the same pay web view. Both pass report and client extras built
 * from DataRptCommonParam.spid and functionId, so those shared values must be set before the user
 * taps.
 */
package com.cf.dubaji.module.encounter

import android.app.Dialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.ixlador.pay.PayWrapper
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.VipGradeInfoResponse
import com.cf.dubaji.dialog.DialogActionListener
import com.cf.dubaji.dialog.VipExpiredReminderDialog
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.global.UserInfo
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.PayCallBackProxy
import kotlinx.coroutines.launch

class EncounterFragment : TabBaseFragment() {

    /**
     * Reports the subscribe click first, then opens the pay web view at the default pay URL; a
     * missing OAID is passed as an empty string instead of null.
     */
    private fun onSubscribeClick(view: View) {
        DataRptWrapper.reportHomepageAct(DataRptWrapper.HomeAct.CLICK_SUBSCRIBE)
        PayWrapper.getInstance().startPayWebView(
            fragmentActivity, AppInfo.getPayUrl(), fragmentActivity.getString(R.string.main_title),
            true, OCPAWrapper.getOAID(fragmentActivity) ?: "",
            PayCallBackProxy.getInstance().makeRptPaySource(
                DataRptCommonParam.spid,
                DataRptCommonParam.functionId
            ),
            PayCallBackProxy.getInstance().makeOcpaPayClientExtra(
                DataRptCommonParam.spid,
                DataRptCommonParam.functionId
            )
        )
    }

    /**
     * Calls the base initView first so the pager and tabs exist, then shows the top bar, which
     * only this page uses, and wires the subscribe entry.
     */
    override fun initView() {
        super.initView()
        viewBinding.topBar.visibility = View.VISIBLE
        viewBinding.vipSubscribeState.setOnClickListener(::onSubscribeClick)
    }

    override fun getData() {
        viewModel.loadSkillList()
    }

    /**
     * Runs on the fragment's lifecycle scope, so the work stops with the fragment. A logged-out
     * user always sees the subscribe entry and skips the network call entirely.
     */
    override fun loadVipInfo() {
        lifecycleScope.launch {
            if (!LoginAPI.isLogin()) {
                viewBinding.vipSubscribeState.visibility = View.VISIBLE
                return@launch
            }
            // Filled by the callback of getNetWorkVipState; it stays null if the callback never
            // runs, and then no reminder logic runs.
            var vipInfoRes: VipGradeInfoResponse? = null
            val vipInfo = AccountProxy.getInstance().getNetWorkVipState {
                vipInfoRes = it
            }
            // The subscribe entry is hidden only for VIP users; every other result, including a
            // failed lookup reported as non-VIP, leaves it visible.
            if (vipInfo.isVip) {
                viewBinding.vipSubscribeState.visibility = View.GONE
            } else {
                viewBinding.vipSubscribeState.visibility = View.VISIBLE
            }
            vipInfoRes?.let {
                // 连续订阅不需要弹窗
                if (it.isContract) {
                    return@launch
                }
                // Null lists from the response become empty lists, so checkNeedShowReminder always
                // gets non-null input; a null record from it ends the block with no dialog.
                val list = it.data ?: emptyList()
                val expiredData = it.expiredData ?: emptyList()
                val reminderRecord = UserInfo.checkNeedShowReminder(list, expiredData) ?: return@let
                // The record is stored before any dialog shows, so the same reminder state is
                // saved even if the user never answers the dialog.
                UserInfo.updateVipExpirationReminderRecord(reminderRecord)
                // The two flags are checked independently, so when both are true two dialogs open,
                // the expired one first.
                if (reminderRecord.expirationShow) {
                    // 已过期
                    showReminderDialog(reminderRecord, true)
                }
                if (reminderRecord.unexpiredShow) {
                    // 即将过期
                    showReminderDialog(reminderRecord, false)
                }
            }
        }
    }

    /**
     * Builds the reminder dialog for one record; isExpired picks the wording and later the pay
     * show source.
     */
    private fun showReminderDialog(reminderRecord: UserInfo.VipExpirationReminderRecord, isExpired: Boolean) {
        VipExpiredReminderDialog(
            fragmentActivity,
            reminderRecord.vipName,
            reminderRecord.vipExpireTime,
            isExpired,
            object : DialogActionListener {
                // Confirm opens the renewal pay page for this record's VIP type, reports a renewal
                // choice of true, then dismisses the dialog itself.
                override fun onClickConfirm(dialog: Dialog) {
                    jumpToPayPage(isExpired, reminderRecord.vipType)
                    DataRptWrapper.reportVipRenewal(reminderRecord, true)
                    dialog.dismiss()
                }

                override fun onClickCancel(dialog: Dialog) {
                }

                // Only the close action reports a declined renewal; cancel does nothing and
                // reports nothing.
                override fun onClickClose(dialog: Dialog) {
                    DataRptWrapper.reportVipRenewal(reminderRecord, false)
                }
            }
        ).show()
    }

    /**
     * Opens the pay web view on a renewal URL. It is tagged FROM_RENEWAL, carries the given VIP
     * type and uses ALREADY_EXPIRED or ABOUT_TO_EXPIRE as the show source. Unlike the subscribe
     * path, it passes launch_background as an extra drawable.
     */
    private fun jumpToPayPage(isExpired: Boolean, vipType: String? = null) {
        PayWrapper.getInstance().startPayWebView(
            fragmentActivity, AppInfo.getPayUrl(
                AppInfo.VipPageFromType.FROM_RENEWAL,
                vipType,
                if (isExpired) DataRptWrapper.PayShowSource.ALREADY_EXPIRED
                else DataRptWrapper.PayShowSource.ABOUT_TO_EXPIRE
            ),
            getString(R.string.main_title),
            true,
            OCPAWrapper.getOAID(fragmentActivity) ?: "",
            PayCallBackProxy.getInstance().makeRptPaySource(
                DataRptCommonParam.spid,
                DataRptCommonParam.functionId
            ),
            PayCallBackProxy.getInstance().makeOcpaPayClientExtra(
                DataRptCommonParam.spid,
                DataRptCommonParam.functionId
            ),
            R.drawable.launch_background
        )
    }
}
