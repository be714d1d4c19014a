package com.cf.ixlador.login.ui

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.cf.ixlador.login.LoginUi
import com.cf.ixlador.login.R
import com.cf.ixlador.login.base.BaseActivity
import com.cf.ixlador.login.observer.UserCallback
import com.cf.ixlador.login.proxy.LoginAppProxy
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import com.cf.ixlador.login.user.UserBehavior
import com.cf.ixlador.login.util.PrivacyAgreement
import com.cf.ixlador.login.wxapi.WXApi
import com.cf.ixlador.login.wxapi.WXAuthCallback

/**
 * 手机号登录第一步：输入手机号、同意协议、发送验证码，然后进入 SMSCodeActivity；也可微信登录。
 */
class LoginActivity : BaseActivity() {

    companion object {
        const val EXTRA_PHONE = "extra_phone"
        private const val REQUEST_SMS_CODE = 1

        @JvmStatic
        fun onPhoneLoginClick(activity: LoginActivity, view: View) = activity.sendCode()

        @JvmStatic
        fun onAgreementCheckClick(activity: LoginActivity, view: View) {
            activity.cbAgree.isChecked = !activity.cbAgree.isChecked
        }
    }

    private val etPhone by lazy { requireViewById<EditText>(R.id.editTextPhone) }
    private val cbAgree by lazy { requireViewById<CheckBox>(R.id.cb_agree_protocol) }

    override fun getPageName() = LoginAppProxy.loginPageName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        etPhone.setText(intent.getStringExtra(EXTRA_PHONE) ?: "")
        requireViewById<View>(R.id.btnReturn).setOnClickListener { finish() }
        requireViewById<View>(R.id.iv_clear_phone).setOnClickListener { etPhone.setText("") }
        requireViewById<View>(R.id.button_login_phone).setOnClickListener { onPhoneLoginClick(this, it) }
        requireViewById<View>(R.id.button_login_wx).setOnClickListener { wxLogin() }
        requireViewById<TextView>(R.id.textView_protocol).apply {
            text = PrivacyAgreement.getPrivacyUserAgreement(this@LoginActivity, getString(R.string.login_protocol_content))
            movementMethod = LinkMovementMethod.getInstance()
            setOnClickListener { onAgreementCheckClick(this@LoginActivity, it) }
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

    private fun sendCode() {
        LoginAppProxy.callBack.reportLoginAct(ILoginCallBack.LoginPageAct.CLICK_PHONE_LOGIN)
        val phone = etPhone.text.toString().trim()
        if (!phone.matches(Regex("1\\d{10}"))) {
            Toast.makeText(this@LoginActivity, R.string.login_phone_error, Toast.LENGTH_SHORT).show()
            return
        }
        withAgreement {
            UserBehavior.instance.sendSMSCode(phone, object : UserCallback {
                override fun onSuccess() {
                    Toast.makeText(this@LoginActivity, R.string.login_send_tips, Toast.LENGTH_SHORT).show()
                    startActivityForResult(
                        Intent(this@LoginActivity, SMSCodeActivity::class.java).putExtra(EXTRA_PHONE, phone),
                        REQUEST_SMS_CODE
                    )
                }

                override fun onFail(errCode: Int, errMsg: String?) {
                    Toast.makeText(this@LoginActivity, errMsg?.takeIf { it.isNotEmpty() } ?: getString(R.string.login_send_code_fail), Toast.LENGTH_SHORT).show()
                }
            }, LoginAppProxy.isFromAccountBind)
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
