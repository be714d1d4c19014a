package com.cf.ixlador.login.ui

import android.app.Activity
import android.view.View
import com.cf.ixlador.login.LoginUi

/**
 * 一键登录页（oauth_root_view）上的点击：关闭，或改用其他方式（手机号）登录。
 */
object RichAuthHelp {

    @JvmStatic
    fun onCloseClick(view: View) {
        (view.context as? Activity)?.finish()
    }

    @JvmStatic
    fun onSwitchLoginClick(activity: Activity, view: View) {
        LoginUi.startPhoneLoginActivity(activity, "", "")
        activity.finish()
    }
}
