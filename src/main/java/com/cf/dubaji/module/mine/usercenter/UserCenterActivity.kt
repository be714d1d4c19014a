/*
 * Shows the signed-in user's profile and one action button whose role depends on account state
 * read from LoginAPI and AccountProxy. onCreate wires the navigation bar and the button's click
 * listener once. onResume calls initData on every return to the screen, so the view picks up a
 * login or binding done on another screen. The click handler checks the state again at click time
 * instead of trusting what was last drawn.
 */
package com.cf.dubaji.module.mine.usercenter

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import com.ixlador.framework.extensions.dp
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.login.model.LoginType
import com.cf.ixlador.login.observer.UserCallback
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.databinding.ActivityUserCenterBinding
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.login.LoginSdkWrapper
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.widget.NavigationView

/**
 * 用户中心
 */
class UserCenterActivity : BaseActivity<ActivityUserCenterBinding>() {
    override val pageName = "usercenter"

    override val inflater: (LayoutInflater) -> ActivityUserCenterBinding
        get() = ActivityUserCenterBinding::inflate

    /**
     * Only WECHAT, MOBILE and DEVICE have labels; any other login type shows an empty string.
     */
    private fun getLoginTypeString(loginType: LoginType): String {
        return when(loginType) {
            LoginType.WECHAT -> getString(R.string.login_wx)
            LoginType.MOBILE -> getString(R.string.login_phone)
            LoginType.DEVICE -> getString(R.string.login_device)
            else -> ""
        }
    }

    /**
     * Chooses one of three button states. Logged in and bound gives a logout button with an icon
     * on white. Logged in but unbound gives a bind prompt with a tip. Anything else gives a login
     * prompt.
     */
    fun initData() {
        val isLogin = LoginAPI.isLogin
        if (isLogin && AccountProxy.instance.isLoginBound) {
            viewBinding.tvLogoutBtn.isVisible = true
            val logoutIconDrawable = AppCompatResources.getDrawable(this, R.drawable.btn_icon_logout)
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is given a
            // 24dp square here; a null drawable is skipped.
            logoutIconDrawable?.setBounds(0, 0, 24.dp.toInt(), 24.dp.toInt())
            viewBinding.tvStart.setCompoundDrawables(logoutIconDrawable, null, null, null)
            viewBinding.tvLogoutBtn.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            viewBinding.tvStart.setText(R.string.logout)
            viewBinding.tvStart.setTextColor(Color.parseColor("#1D6F90"))
            viewBinding.lyTip.isVisible = false
        } else if (isLogin && !AccountProxy.instance.isLoginBound) {
            // The icon and tint set by the logged-in branch are cleared, because the same views
            // keep styling from an earlier initData call.
            viewBinding.tvStart.setCompoundDrawables(null, null, null, null)
            viewBinding.tvLogoutBtn.backgroundTintList = null
            viewBinding.tvStart.setText(R.string.account_bind_confirm)
            viewBinding.lyTip.isVisible = true
            viewBinding.tvTip.setText(R.string.account_user_bind_tip)
        } else {
            viewBinding.tvStart.setCompoundDrawables(null, null, null, null)
            viewBinding.tvLogoutBtn.backgroundTintList = null
            viewBinding.tvStart.setText(R.string.login_now)
            viewBinding.lyTip.isVisible = false
        }

        // Placeholder avatar and login-way text are set first and are only overwritten when user
        // info exists.
        val userInfo = LoginAPI.getUserInfo()
        viewBinding.itemUserAvatar.setIcon(R.drawable.default_avatar)
        viewBinding.itemUserLoginWay.setValue(getString(R.string.not_login))
        if (userInfo != null) {
            viewBinding.itemUserAvatar.setRmtImgUrl(userInfo.avatar, R.drawable.default_user_avatar)
            viewBinding.itemUserLoginWay.setValue(getLoginTypeString(userInfo.loginType))
        }

        // Nickname and uid fall back to the not-logged-in text when there is no user info.
        viewBinding.itemUserName.setValue(userInfo?.nickname ?: getString(R.string.not_login))
        viewBinding.itemUserId.setValue(userInfo?.uid ?: getString(R.string.not_login))
    }

    private fun initView() {
        // The builder's fields are private: its setters set them (an assignment in apply would
        // set the activity's own title instead).
        viewBinding.navigationBar.setParameter(NavigationView.ParameterBuilder()
            .setTitle(getString(R.string.page_user_center))
            .setShowBack(true)
            .setShowTitle(true, Gravity.CENTER))

        // Uses the same three-way state check as initData: logout, open the bind screen, or open
        // the login screen.
        viewBinding.tvLogoutBtn.setOnClickListener {
            val isLogin = LoginAPI.isLogin
            if (isLogin && AccountProxy.instance.isLoginBound) {
                LoginAPI.loginOut(object: UserCallback {
                    override fun onSuccess() {
                        DataRptWrapper.reportEvaIntroAct(DataRptWrapper.EvaIntroAct.LOGIN_OUT)
                        // initData redraws from the logged-out state. The lines after it then
                        // restyle the button, including white text, which initData's fallback
                        // branch does not set.
                        initData()
                        ToastUtil.singleShow(getString(R.string.logout_success))
                        viewBinding.tvStart.setCompoundDrawables(null, null, null, null)
                        viewBinding.tvStart.setText(R.string.login_now)
                        viewBinding.tvLogoutBtn.backgroundTintList = null
                        viewBinding.tvStart.setTextColor(Color.WHITE)
                        viewBinding.tvLogoutBtn.isVisible = true

                        // Runs only after a successful logout, after the screen has been updated.
                        DataRptWrapper.logout()
                    }

                    // On failure only a toast is shown, and the screen keeps its logged-in
                    // appearance.
                    override fun onFail(errCode: Int, errMsg: String?) {
                        ToastUtil.singleShow(getString(R.string.logout_fail))
                    }
                })
            } else if (isLogin && !AccountProxy.instance.isLoginBound){
                LoginSdkWrapper.startLoginBindActivity()
            } else {
                LoginSdkWrapper.startLoginActivity()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSystemBar()
        initView()
    }

    /**
     * Refreshes each time the screen returns to the foreground, for example after the login or
     * bind screen closes.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }
}
