package com.cf.dubaji.module.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.ixlador.pay.PayWrapper
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.databinding.FragmentMineBinding
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.model.battery.PayForBatterySource
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.msgcenter.MsgCenterCtrl
import com.cf.dubaji.module.webview.WebViewActivity
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.PayCallBackProxy
import com.cf.dubaji.util.startAboutActivity
import com.cf.dubaji.util.startFeedbackActivity
import com.cf.dubaji.util.startUserCenterActivity

/**
 * The "mine" tab: the account, its VIP grade, the battery balance when the server shows the
 * wallet, and the entries to the message centre (with its unread count), the user centre, the VIP
 * centre, feedback and about.
 */
class MineFragment : BaseFragment<FragmentMineBinding>() {

    private val viewModel: MineViewModel by viewModels()

    override val pageName: String
        get() = viewModel.pageName

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMineBinding
        get() = FragmentMineBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.vipInfo.observe(viewLifecycleOwner) { vipInfo ->
            // Null means logged out or no grade: the VIP centre is offered instead.
            viewBinding.tvVipState.text = vipInfo?.vipName ?: getString(R.string.upgrade_eva_vip)
        }
        viewModel.needShowWallet.observe(viewLifecycleOwner) { show ->
            viewBinding.llWallet.isVisible = show
            if (show) {
                viewModel.getWalletBalance()
            }
        }
        viewModel.walletBalance.observe(viewLifecycleOwner) { balance ->
            viewBinding.tvWalletBalance.text = balance.toString()
        }
        MsgCenterCtrl.unreadMsgCnt.observe(viewLifecycleOwner) { cnt ->
            viewBinding.tvMsgCnt.isVisible = cnt > 0
            viewBinding.tvMsgCnt.text = cnt.toString()
        }
        viewBinding.llMsgCenter.setOnClickListener {
            WebViewActivity.startWebActivity(fragmentActivity, AppInfo.MSG_CENTER_URL, "消息中心")
        }
        viewBinding.tvUserCenter.setOnClickListener { fragmentActivity.startUserCenterActivity() }
        viewBinding.tvVipCenter.setOnClickListener { startPayPage(AppInfo.getPayUrl()) }
        viewBinding.llWallet.setOnClickListener { startPayPage(AppInfo.getPayWalletUrl(PayForBatterySource.FROM_ME, 0)) }
        viewBinding.tvFeedback.setOnClickListener {
            fragmentActivity.startFeedbackActivity(DataRptWrapper.FEED_BACK_FROM.FROM_MINE)
        }
        viewBinding.tvAbout.setOnClickListener { fragmentActivity.startAboutActivity() }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            refresh()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refresh()
        }
    }

    private fun refresh() {
        val account = AccountProxy.getInstance()
        viewBinding.tvUserName.text = if (LoginAPI.isLogin()) account.nickname else getString(R.string.page_user_center)
        viewBinding.tvUserId.text = "ID: ${account.userId}"
        viewModel.loadVipInfo()
        viewModel.getNeedShowWallet()
    }

    private fun startPayPage(url: String) {
        PayWrapper.getInstance().startPayWebView(
            fragmentActivity, url, getString(R.string.main_title),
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
}

/**
 * Tag string labelling log output from this file.
 */
private const val TAG = "EvaIntroduceFragment"
