/*
 * Opens the login SDK's screens from anywhere in the app. Each login entry resolves an activity,
 * either the one given or the top activity, and returns silently when neither exists. It then
 * configures LoginUi through initCommonParam with the terms and policy pages, an OCPA client
 * extra, the shared LoginCallBackImpl, a flag and the report source, and starts the one-key or
 * phone screen. The bind path first shows a confirm dialog, and only its confirm button leads on
 * to startLoginBindActivity. The dialog's show, confirm and cancel are each reported to
 * DataRptWrapper.
 */
package com.cf.dubaji.module.login

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.ixlador.framework.extensions.dp
import com.cf.ixlador.login.LoginUi
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.dialog.ActionType
import com.cf.dubaji.dialog.CommonDialog
import com.cf.dubaji.dialog.DlgStyle
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.LoginCallBackImpl
import com.cf.dubaji.rpt.OcpaParamMaker
import com.cf.dubaji.util.GlobalActivityManager

class LoginSdkWrapper {
    companion object {
        /**
         * Inflates the message layout with no parent, fills in the bind tip, and sets
         * LinkMovementMethod so link spans in that string respond to taps. The transparent
         * highlight hides the colour flash a tapped link would otherwise show.
         */
        private fun getContentView(context: Context): View {
            val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_message, null, false)
            val msgView = contentView.requireViewById<TextView>(R.id.dlg_content_message)
            msgView.text = context.getString(R.string.account_bind_tip)
            msgView.movementMethod = LinkMovementMethod.getInstance()
            msgView.highlightColor = context.resources.getColor(android.R.color.transparent)
            return contentView
        }

        /**
         * cb is only ever called with true, from the confirm button. Closing the dialog reports
         * CANCEL and never calls cb, so a caller must not wait for a false.
         */
        private fun showLoginBindDlg(context: Context, cb: (agree: Boolean) -> Unit) {
            DataRptWrapper.reportAccountBindAct(DataRptWrapper.AccountBindAct.SHOW)
            CommonDialog.CustomBuilder(context)
                .setTitle(R.string.account_bind)
                .setContentView(getContentView(context))
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setStyle(DlgStyle.LOGIN_BIND_MSG)
                .addAction(context.getString(R.string.account_bind_confirm), ActionType.POSITIVE) {
                    DataRptWrapper.reportAccountBindAct(DataRptWrapper.AccountBindAct.CONFIRM_BIND)
                    // Dismisses the dialog before cb runs, so it is gone before the login screen
                    // starts on top of it.
                    it.dismiss()
                    cb(true)
                }
                .setCloseListener {
                    DataRptWrapper.reportAccountBindAct(DataRptWrapper.AccountBindAct.CANCEL)
                }
                .setTopMargin(180.dp.toInt())
                .create()
                .show()
        }

        /**
         * Differs from the empty-number branch of startLoginActivity only by the trailing true.
         * The default loginFrom is read from DataRptWrapper.showFrom at each call, not once.
         */
        fun preOneKeyLogin(activity: Activity? = null, loginFrom: Int = DataRptWrapper.showFrom) {
            // With a null activity and no top activity, this returns without starting anything and
            // without reporting an error.
            val ac = activity ?: GlobalActivityManager.getTopActivity() ?: return
            LoginUi.initCommonParam(
                "https://www.app.example/privacy/terms.html",
                "https://www.app.example/privacy/policy.html",
                OcpaParamMaker.makeOcpaClientExtra(),
                LoginCallBackImpl.getInstance(),
                false,
                loginFrom
            ).startOneKeyLoginActivity(AweApplication.instance, ac, "", true)
        }

        /**
         * An empty phoneNum picks one-key login. Any other value, for example "13800000000", is
         * handed to startPhoneLoginActivity.
         */
        fun startLoginActivity(activity: Activity? = null, phoneNum: String = "", loginFrom: Int = DataRptWrapper.showFrom) {
            val ac = activity ?: GlobalActivityManager.getTopActivity() ?: return
            LoginUi.initCommonParam(
                "https://www.app.example/privacy/terms.html",
                "https://www.app.example/privacy/policy.html",
                OcpaParamMaker.makeOcpaClientExtra(),
                LoginCallBackImpl.getInstance(),
                false,
                loginFrom
            ).apply {
                if (phoneNum.isEmpty()) {
                    startOneKeyLoginActivity(AweApplication.instance, ac, "")
                } else {
                    startPhoneLoginActivity(ac, "", phoneNum)
                }
            }
        }

        /**
         * The same as startLoginActivity, except that the fifth argument of initCommonParam is
         * true here and false there.
         */
        fun startLoginBindActivity(activity: Activity? = null, phoneNum: String = "", loginFrom: Int = DataRptWrapper.showFrom) {
            val ac = activity ?: GlobalActivityManager.getTopActivity() ?: return
            LoginUi.initCommonParam(
                "https://www.app.example/privacy/terms.html",
                "https://www.app.example/privacy/policy.html",
                OcpaParamMaker.makeOcpaClientExtra(),
                LoginCallBackImpl.getInstance(),
                true,
                loginFrom
            ).apply {
                if (phoneNum.isEmpty()) {
                    startOneKeyLoginActivity(AweApplication.instance, ac, "")
                } else {
                    startPhoneLoginActivity(ac, "", phoneNum)
                }
            }
        }

        /**
         * The activity is resolved once and reused on confirm, so the bind screen starts from the
         * activity that showed the dialog even if the top activity has changed meanwhile.
         */
        fun startLoginBindCheck(activity: Activity? = null) {
            val ac = activity ?: GlobalActivityManager.getTopActivity() ?: return
            showLoginBindDlg(ac) { if (it) startLoginBindActivity(ac) }
        }
    }
}
