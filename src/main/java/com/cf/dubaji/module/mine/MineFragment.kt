/*
 * Fills the mine page from MineViewModel's LiveData and the account singleton, and wires each
 * entry to its screen. The observers are registered once in onViewCreated. refresh runs on each
 * resume while the page is visible and each time the tab is shown again; it re-reads the login
 * state and asks the view model for VIP info and wallet visibility. The balance request only
 * follows a true wallet-visibility answer, so it runs after that reply arrives. The pay buttons
 * open the pay web view tagged with the current report position and function id.
 */
package com.cf.dubaji.module.mine

import android.content.Intent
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
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.databinding.FragmentEvaIntroduceBinding
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.model.battery.PayForBatterySource
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.createcharacter.MyCharacterCreatedActivity
import com.cf.dubaji.module.msgcenter.MsgCenterCtrl
import com.cf.dubaji.module.share.ShareUtils
import com.cf.dubaji.module.webview.WebViewActivity
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.PayCallBackProxy
import com.cf.dubaji.util.startAboutActivity
import com.cf.dubaji.util.startFeedbackActivity
import com.cf.dubaji.util.startUserCenterActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The "mine" tab (the eva-introduce page): the account, its VIP grade, the battery balance when the
 * server shows the wallet, and the entries to the message centre (a red dot while unread), the user
 * centre, the VIP centre, my created characters, share, feedback and about.
 */
class MineFragment : BaseFragment<FragmentEvaIntroduceBinding>() {

    private val viewModel: MineViewModel by viewModels()

    /**
     * Page reports use the view model's name, "eva_intro".
     */
    override val pageName: String
        get() = viewModel.pageName

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEvaIntroduceBinding
        get() = FragmentEvaIntroduceBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // is not added twice when the view is rebuilt.
        viewModel.vipInfo.observe(viewLifecycleOwner) { vipInfo ->
            // Null means logged out or no grade: the VIP centre is offered instead.
            viewBinding.tvEvaVipState.text = vipInfo?.vipName ?: getString(R.string.upgrade_eva_vip)
            viewBinding.btnRenewVip.isVisible = vipInfo != null
            // The expiry line is hidden for permanent VIPs as well as when there is no grade.
            viewBinding.tvEvaVipExpire.isVisible = vipInfo != null && !vipInfo.isPermanentVip
            // expireTs is a string of seconds; multiplying by 1000 gives the milliseconds Date
            // expects, so "86400" becomes 86,400,000 ms. A non-numeric value gives a null text,
            // which leaves the line empty. The date is formatted in the device's time zone.
            viewBinding.tvEvaVipExpire.text = vipInfo?.expireTs?.toLongOrNull()?.let {
                getString(R.string.vip_expire_at, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(it * 1000)))
            }
        }
        // Every true posted triggers a new balance request. Since refresh asks for visibility each
        // time, the balance is refetched on each refresh while the wallet is shown.
        viewModel.needShowWallet.observe(viewLifecycleOwner) { show ->
            viewBinding.clBatteryCoin.isVisible = show
            if (show) {
                viewModel.getWalletBalance()
            }
        }
        viewModel.walletBalance.observe(viewLifecycleOwner) { balance ->
            viewBinding.tvAccountBalance.text = balance.toString()
        }
        // The unread count is shared app-wide; the red dot shows only for a count above zero.
        MsgCenterCtrl.unreadMsgCnt.observe(viewLifecycleOwner) { cnt ->
            viewBinding.ivMsgReddot.isVisible = cnt > 0
        }
        viewBinding.ivMsgBell.setOnClickListener {
            WebViewActivity.startWebActivity(fragmentActivity, AppInfo.MSG_CENTER_URL, "消息中心")
        }
        viewBinding.btnUserCenter.setOnClickListener { fragmentActivity.startUserCenterActivity() }
        viewBinding.itemUserCenter.setOnClickListener { fragmentActivity.startUserCenterActivity() }
        // Both VIP buttons open the same pay page, while recharge opens the wallet page with
        // source FROM_ME and 0.
        viewBinding.btnUpgradeVip.setOnClickListener { startPayPage(AppInfo.getPayUrl()) }
        viewBinding.btnRenewVip.setOnClickListener { startPayPage(AppInfo.getPayUrl()) }
        viewBinding.btnRecharge.setOnClickListener { startPayPage(AppInfo.getPayWalletUrl(PayForBatterySource.FROM_ME, 0)) }
        viewBinding.itemMyCreatedCharacter.setOnClickListener {
            startActivity(Intent(fragmentActivity, MyCharacterCreatedActivity::class.java))
        }
        viewBinding.itemShare.setOnClickListener {
            ShareUtils.showShareDialog(fragmentActivity, this, DataRptWrapper.ShareFrom.FROM_ME)
        }
        viewBinding.itemFeedback.setOnClickListener {
            fragmentActivity.startFeedbackActivity(DataRptWrapper.FEED_BACK_FROM.FROM_MINE)
        }
        viewBinding.itemAbout.setOnClickListener { fragmentActivity.startAboutActivity() }
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment still gets onResume along with its activity, so this check skips an
        // off-screen tab. onHiddenChanged covers the tab being shown again.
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

    /**
     * The nickname and avatar are set even when logged out; the user-info block holding them is
     * simply hidden then.
     */
    private fun refresh() {
        val account = AccountProxy.getInstance()
        viewBinding.llLogin.isVisible = !LoginAPI.isLogin()
        viewBinding.llUserInfo.isVisible = LoginAPI.isLogin()
        viewBinding.tvUserName.text = account.nickname
        // Round, as the app's other avatars; the default avatar while it loads and when there is none (logged out) or it fails.
        ImgLoader.loadRoundImg(account.avatar, viewBinding.ivUserAvatar, R.drawable.default_avatar, R.drawable.default_avatar, skipCache = false)
        viewModel.loadVipInfo()
        viewModel.getNeedShowWallet()
    }

    /**
     * A null OAID is passed as "". The report source and OCPA extra are built at click time from
     * DataRptCommonParam, whose spid MainActivity sets to TAB_MINE while this tab is on show.
     */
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

private const val TAG = "EvaIntroduceFragment"
