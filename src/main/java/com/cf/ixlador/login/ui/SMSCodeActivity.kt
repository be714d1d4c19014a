package com.cf.ixlador.login.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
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

/**
 * 手机号登录：输入手机号、获取短信验证码（60 秒后可重发），输入验证码登录（或绑定）。
 */
class SMSCodeActivity : BaseActivity() {

    companion object {
        private const val RESEND_SECONDS = 60L

        @JvmStatic
        fun onResendCodeClick(activity: SMSCodeActivity, view: View) = activity.sendCode()

        @JvmStatic
        fun onBackClick(activity: SMSCodeActivity, view: View) = activity.finish()

        @JvmStatic
        fun onLoginClick(activity: SMSCodeActivity, view: View) = activity.login()

        @JvmStatic
        fun onClearInputClick(activity: SMSCodeActivity, view: View) = activity.etCode.setText("")
    }

    private val etPhone by lazy { requireViewById<EditText>(R.id.editTextPhone) }
    private val etCode by lazy { requireViewById<EditText>(R.id.editTextCode) }
    private val tvError by lazy { requireViewById<TextView>(R.id.tips_code_error) }
    private val tvCountDown by lazy { requireViewById<TextView>(R.id.code_count_down) }
    private val btnSend by lazy { requireViewById<TextView>(R.id.send_code_again) }
    private var countDown: CountDownTimer? = null

    private val phone get() = etPhone.text.toString().trim()

    override fun getPageName() = LoginAppProxy.loginPageName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LoginAppProxy.SMSLoginView)
        etPhone.setText(intent.getStringExtra(LoginActivity.EXTRA_PHONE) ?: "")
        requireViewById<View>(R.id.returnId).setOnClickListener { onBackClick(this, it) }
        requireViewById<View>(R.id.iv_clear_phone).setOnClickListener { etPhone.setText("") }
        requireViewById<View>(R.id.iv_clear_text).setOnClickListener { onClearInputClick(this, it) }
        btnSend.setText(R.string.login_send_code)
        btnSend.visibility = View.VISIBLE
        btnSend.setOnClickListener { onResendCodeClick(this, it) }
        requireViewById<View>(R.id.buttonOk).setOnClickListener { onLoginClick(this, it) }
    }

    private fun startCountDown() {
        btnSend.visibility = View.GONE
        tvCountDown.visibility = View.VISIBLE
        countDown = object : CountDownTimer(RESEND_SECONDS * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvCountDown.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                tvCountDown.visibility = View.GONE
                btnSend.setText(R.string.login_send_again)
                btnSend.visibility = View.VISIBLE
            }
        }.start()
    }

    private fun sendCode() {
        if (!phone.matches(Regex("1\\d{10}"))) {
            Toast.makeText(this, R.string.login_phone_error, Toast.LENGTH_SHORT).show()
            return
        }
        UserBehavior.instance.sendSMSCode(phone, object : UserCallback {
            override fun onSuccess() {
                Toast.makeText(this@SMSCodeActivity, R.string.login_send_tips, Toast.LENGTH_SHORT).show()
                startCountDown()
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                Toast.makeText(this@SMSCodeActivity, errMsg?.takeIf { it.isNotEmpty() } ?: getString(R.string.login_send_code_fail), Toast.LENGTH_SHORT).show()
            }
        }, LoginAppProxy.isFromAccountBind)
    }

    private fun login() {
        LoginAppProxy.callBack.reportLoginAct(ILoginCallBack.LoginPageAct.CLICK_LOGIN)
        val code = etCode.text.toString().trim()
        if (code.isEmpty()) {
            tvError.setText(R.string.login_code_input_error)
            tvError.visibility = View.VISIBLE
            return
        }
        tvError.visibility = View.GONE
        UserBehavior.instance.loginPhoneCode(phone, code, object : UserCallback {
            override fun onSuccess() {
                LoginUi.report(ILoginCallBack.LoginType.PHONE, null)
                setResult(RESULT_OK)
                finish()
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                LoginUi.report(ILoginCallBack.LoginType.PHONE, "$errCode $errMsg")
                tvError.setText(R.string.login_code_error)
                tvError.visibility = View.VISIBLE
            }
        }, LoginAppProxy.isFromAccountBind)
    }

    override fun onDestroy() {
        countDown?.cancel()
        super.onDestroy()
    }
}
