/*
 * Builds the About screen: a navigation bar, version text, rows that open web pages, a debug entry
 * reached by tapping the logo quickly, a cloud-configured filing line and hotline, and a two-step
 * account deletion flow. onCreate calls initView to wire the listeners, then refreshLoginState,
 * which fetches the user info once the screen is resumed to decide whether the log-off row is
 * shown. One ConfirmCountdownDialog is reused for both deletion steps, and dlgState records which
 * step it shows so the shared positive and negative actions act on that step. Confirming the
 * warning step calls unregister.
 */
package com.cf.dubaji.module.mine.about

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cf.ixlador.cloudconfig.CFCloudConfigSDK
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.login.api.CloudCenter
import com.cf.ixlador.login.model.LoginType
import com.cf.ixlador.login.observer.UserCallback
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.databinding.ActivityAboutBinding
import com.cf.dubaji.dialog.ConfirmCountdownDialog
import com.cf.dubaji.module.debug.DebugActivity
import com.cf.dubaji.module.webview.WebViewActivity
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.widget.NavigationView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TAG = "AboutActivity"

class AboutActivity : BaseActivity<ActivityAboutBinding>() {

    companion object {
        /** The log-off row's click (ClickDispatchB): the first step of deleting the account. */
        @JvmStatic
        fun onDeleteAccountClick(activity: AboutActivity, view: View) = activity.showHintDialog()
    }

    /**
     * The same instance serves the hint and the warning step. It is built on first use, and
     * setting its actions in initView builds it during onCreate.
     */
    private val countdownDialog: ConfirmCountdownDialog by lazy {
        ConfirmCountdownDialog(this)
    }
    /**
     * Counts logo taps that each came less than 250 ms after the previous one. lastClickMs holds
     * that previous tap's uptime.
     */
    private var clickCount = 0
    private var lastClickMs = 0L

    /**
     * HIDE until the first dialog is shown. It is set only after show() in showHintDialog and
     * showWarningInfo, and both dialog actions read it.
     */
    private var dlgState = DlgState.HIDE

    private fun initView() {
        viewBinding.navigationBar.setParameter(
            NavigationView.ParameterBuilder()
                .setShowBack(true)
                .setShowTitle(true, 17)
                .setTitle(getString(R.string.eva_intro_item_about))
        )
        // String.format fills the version number into the version_template string.
        viewBinding.tvVersion.text = String.format(getString(R.string.version_template), "1.6.6")
        // 功能：隐私协议
        viewBinding.itemPrivacyPolicy.setOnClickListener {
            WebViewActivity.startWebActivity(
                this,
                "https://www.vendor.example/privacy/privacy-policy.html",
                getString(R.string.setting_item_privacy_policy)
            )
        }
        // 功能：用户协议
        viewBinding.itemUserAgreement.setOnClickListener {
            WebViewActivity.startWebActivity(
                this,
                "https://www.vendor.example/privacy/user-agreement.html",
                getString(R.string.setting_item_user_agreement)
            )
        }
        // 功能：开源协议
        viewBinding.itemOpensource.setOnClickListener {
            WebViewActivity.startWebActivity(
                this,
                "http://www.vendor.example/privacy/thirdparty.html",
                getString(R.string.opensource_protocol)
            )
        }
        viewBinding.itemLogOff.setOnClickListener {
            showHintDialog()
        }
        // 功能：调试计数，快速连续点击超过 10 次进入调试页
        viewBinding.ivLogo.setOnClickListener {
            // uptimeMillis is monotonic, so changing the wall clock cannot fake or break a quick
            // tap sequence.
            val curMS = SystemClock.uptimeMillis()
            // The first tap sees a large gap from lastClickMs = 0 and resets the count. Each later
            // tap under 250 ms adds one, so the 11th quick tap makes the count 11 and opens
            // DebugActivity. Every further quick tap opens it again, and a gap of 250 ms or more
            // resets the count to 0.
            if (curMS - lastClickMs < 250) {
                clickCount++
                if (clickCount > 10) {
                    DebugActivity.start(this)
                }
            } else {
                clickCount = 0
            }
            lastClickMs = curMS
        }
        countdownDialog.setPositiveAction {
            when (dlgState) {
                DlgState.HIDE -> TODO()
                // On the hint step, confirming reports the choice, closes the dialog and moves on
                // to the warning step.
                DlgState.HINT -> {
                    DataRptWrapper.reportDeleteAccount(DataRptWrapper.DeleteAccountAct.CONFIRM)
                    dismiss()
                    showWarningInfo()
                }

                // On the warning step, confirming starts account destruction without dismissing.
                // The dialog closes only through unregister's success callback.
                DlgState.WARNING -> {
                    DataRptWrapper.reportDeleteAccount(DataRptWrapper.DeleteAccountAct.CONFIRM_WARNING)
                    unregister()
                }
            }

        }
        // Each cancel reports which step was cancelled and then closes the dialog. dlgState keeps
        // its value until the next show.
        countdownDialog.setNegativeAction {
            when (dlgState) {
                DlgState.HIDE -> TODO()
                DlgState.HINT -> {
                    DataRptWrapper.reportDeleteAccount(DataRptWrapper.DeleteAccountAct.CANCEL)
                }

                DlgState.WARNING -> {
                    DataRptWrapper.reportDeleteAccount(DataRptWrapper.DeleteAccountAct.CANCEL_WARNING)
                }
            }
            dismiss()
        }
        // The bundled string is the default. The result is cast to CharSequence, so a non-text
        // config value would throw here.
        viewBinding.tvFiling.text = CFCloudConfigSDK.getConfig(
            "text_cfg_android",
            "ai_model_filings_text",
            AweApplication.context.getString(R.string.ai_model_filing_info)
        ) as CharSequence
    }

    private fun showHintDialog() {
        countdownDialog.apply {
            needCountdown = true
            contentText = getString(R.string.account_log_off_hint)
        }
        DataRptWrapper.reportDeleteAccount(DataRptWrapper.DeleteAccountAct.SHOW)
        countdownDialog.show()
        dlgState = DlgState.HINT
    }

    private fun showWarningInfo() {
        DataRptWrapper.reportDeleteAccount(DataRptWrapper.DeleteAccountAct.SHOW_WARNING)
        // The warning appears 300 ms after the hint is dismissed. It runs in lifecycleScope, so it
        // is cancelled if the activity is destroyed first, and dlgState becomes WARNING only after
        // it is shown.
        lifecycleScope.launch {
            delay(300)
            countdownDialog.apply {
                contentText = getString(R.string.account_log_off_warning)
                needCountdown = true
                show()
            }
            dlgState = DlgState.WARNING
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        refreshLoginState()
    }

    private fun refreshLoginState() {
        // The block is suspended while the activity is not resumed. The two child launches below
        // run at the same time.
        lifecycleScope.launchWhenResumed {
            launch {
                // 最多尝试 3 次获取用户信息，非设备登录时显示注销入口
                for (i in 1..3) {
                    try {
                        val response = CloudCenter.suspendGetUserInfo()
                        val data = response.data
                        // The row is shown only when ret is 0, data is present and the login type
                        // is not device login. A null userInfo also passes, and any other response
                        // hides the row.
                        if (response.respCommon?.ret == 0 && data != null) {
                            if (data.userInfo?.loginType != LoginType.DEVICE.value) {
                                viewBinding.itemLogOff.visibility = View.VISIBLE
                                return@launch
                            }
                        }
                        CFLog.d("AboutActivity", "refreshLoginState: ${response.respCommon?.ret}")
                        viewBinding.itemLogOff.visibility = View.GONE
                        return@launch
                    } catch (e: Exception) {
                        CFLog.d("AboutActivity", "refreshLoginState: try $i")
                    }
                }
            }
            launch {
                // With an empty default, the hotline row stays as laid out unless the config holds
                // a non-empty number.
                val phone: String = CFCloudConfigSDK.getConfig(
                    "product_maintenance",
                    "customer_hotline",
                    ""
                ) as String
                if (phone.isNotEmpty()) {
                    viewBinding.itemCustomerHotline.visibility = View.VISIBLE
                    viewBinding.itemCustomerHotline.setItemValueText(phone)
                }
            }
        }

    }

    /**
     * On success the log-off row becomes INVISIBLE, keeping its space, and the dialog closes with
     * a toast. On failure only a non-null message is toasted and the dialog stays open.
     */
    private fun unregister() {

        LoginAPI.destroyAccount(object : UserCallback {
            override fun onSuccess() {
                viewBinding.itemLogOff.visibility = View.INVISIBLE
                countdownDialog.dismiss()
                ToastUtil.singleShow(getString(R.string.account_closed))
            }

            override fun onFail(error: Int, msg: String?) {
                msg?.let {
                    ToastUtil.singleShow(it)
                }
            }

        });
    }

    override val pageName: String
        get() = "about"
    override val inflater: (LayoutInflater) -> ActivityAboutBinding
        get() = ActivityAboutBinding::inflate

    enum class DlgState {
        HIDE, HINT, WARNING
    }
}
