package com.cf.ixlador.login.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import com.cf.ixlador.login.LoginUi
import com.cf.ixlador.login.R
import com.cf.ixlador.login.base.BaseActivity
import com.cf.ixlador.login.proxy.LoginAppProxy
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import com.cf.ixlador.login.wxapi.WXApi
import com.cf.ixlador.login.wxapi.WXAuthCallback

/**
 * 登录方式选择：手机号登录（进入 SMSCodeActivity）或微信登录，先同意协议。
 */
class LoginActivity : BaseActivity() {

    companion object {
        const val EXTRA_PHONE = "extra_phone"
        private const val REQUEST_SMS_CODE = 1

        @JvmStatic
        fun onPhoneLoginClick(activity: LoginActivity, view: View) {
            LoginAppProxy.callBack.reportLoginAct(ILoginCallBack.LoginPageAct.CLICK_PHONE_LOGIN)
            activity.withAgreement {
                activity.startActivityForResult(
                    Intent(activity, SMSCodeActivity::class.java).putExtras(activity.intent), REQUEST_SMS_CODE
                )
            }
        }

        @JvmStatic
        fun onAgreementCheckClick(activity: LoginActivity, view: View) {
            activity.cbAgree.isChecked = !activity.cbAgree.isChecked
        }
    }

    private val cbAgree by lazy { requireViewById<CheckBox>(R.id.cb_agree_protocol) }

    override fun getPageName() = LoginAppProxy.loginPageName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        requireViewById<View>(R.id.btnReturn).setOnClickListener { finish() }
        requireViewById<View>(R.id.button_login_phone).setOnClickListener { onPhoneLoginClick(this, it) }
        requireViewById<View>(R.id.button_login_wx).setOnClickListener { wxLogin() }
        requireViewById<View>(R.id.tv_after_read).setOnClickListener { onAgreementCheckClick(this, it) }
        requireViewById<View>(R.id.tv_user_protocol).setOnClickListener {
            LoginAppProxy.callBack.startWebActivity(this, LoginAppProxy.userPolicyUrl, getString(R.string.setting_item_user_agreement))
        }
        requireViewById<View>(R.id.tv_privacy_policy).setOnClickListener {
            LoginAppProxy.callBack.startWebActivity(this, LoginAppProxy.privacyPolicyUrl, getString(R.string.setting_item_privacy_policy))
        }
        LoginAppProxy.callBack.reportLoginAct(ILoginCallBack.LoginPageAct.SHOW)
    }

    /** 未勾选协议时先弹协议框，同意后接着做。 */
    private fun withAgreement(block: () -> Unit) {
        if (cbAgree.isChecked) return block()
        LoginAppProxy.callBack.showLoginAgreementDialog(this) { agree ->
            if (agree) {
                cbAgree.isChecked = true
                block()
            }
        }
    }

    private fun wxLogin() {
        LoginAppProxy.callBack.reportLoginAct(ILoginCallBack.LoginPageAct.CLICK_WX_LOGIN)
        withAgreement {
            WXApi.instance.sendAuthReq(object : WXAuthCallback {
                override fun onSuccess() {
                    LoginUi.report(ILoginCallBack.LoginType.WECHAT, null)
                    finish()
                }

                override fun onFail(errCode: Int, errMsg: String) {
                    LoginUi.report(ILoginCallBack.LoginType.WECHAT, errMsg)
                    Toast.makeText(this@LoginActivity, errMsg, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 验证码登录成功后登录界面一起关闭
        if (requestCode == REQUEST_SMS_CODE && resultCode == RESULT_OK) finish()
    }
}
