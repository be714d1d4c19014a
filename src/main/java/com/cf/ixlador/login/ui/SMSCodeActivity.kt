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
 * 手机号登录第二步：输入短信验证码登录（或绑定），60 秒后可重新发送。
 */
class SMSCodeActivity : BaseActivity() {

    companion object {
        private const val RESEND_SECONDS = 60L

        @JvmStatic
        fun onResendCodeClick(activity: SMSCodeActivity, view: View) = activity.resendCode()

        @JvmStatic
        fun onBackClick(activity: SMSCodeActivity, view: View) = activity.finish()

        @JvmStatic
        fun onLoginClick(activity: SMSCodeActivity, view: View) = activity.login()

        @JvmStatic
        fun onClearInputClick(activity: SMSCodeActivity, view: View) = activity.etCode.setText("")
    }

    private val phone by lazy { intent.getStringExtra(LoginActivity.EXTRA_PHONE) ?: "" }
    private val etCode by lazy { requireViewById<EditText>(R.id.editTextCode) }
    private val tvError by lazy { requireViewById<TextView>(R.id.tips_code_error) }
    private val tvCountDown by lazy { requireViewById<TextView>(R.id.code_count_down) }
    private val btnResend by lazy { requireViewById<View>(R.id.send_code_again) }
    private var countDown: CountDownTimer? = null

    override fun getPageName() = LoginAppProxy.loginPageName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LoginAppProxy.SMSLoginView)
        requireViewById<TextView>(R.id.text_phone).text = phone
        requireViewById<View>(R.id.btnReturn).setOnClickListener { onBackClick(this, it) }
        requireViewById<View>(R.id.iv_clear_text).setOnClickListener { onClearInputClick(this, it) }
        btnResend.setOnClickListener { onResendCodeClick(this, it) }
        requireViewById<View>(R.id.buttonOk).setOnClickListener { onLoginClick(this, it) }
        startCountDown()
    }

    private fun startCountDown() {
        btnResend.visibility = View.GONE
        tvCountDown.visibility = View.VISIBLE
        countDown = object : CountDownTimer(RESEND_SECONDS * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvCountDown.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                tvCountDown.visibility = View.GONE
                btnResend.visibility = View.VISIBLE
            }
        }.start()
    }

    private fun resendCode() {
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
