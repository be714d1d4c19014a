/*
 * Builds and shows modal consent dialogs. Each show method gets its content view from a matching
 * helper, then passes it to CommonDialog.CustomBuilder with outside-touch and back-key cancelling
 * turned off, so the user can leave only through one of the two actions. Each action reports the
 * choice through the callback: true for the positive action and false for the negative. The
 * privacy and splash views fill a TextView with text from PrivacyAgreement and give it a movement
 * method so clickable spans in that text react to taps. The login view instead opens a
 * WebViewActivity from two separate TextViews.
 */
package com.cf.dubaji.module.welcome

import android.annotation.SuppressLint
import android.content.Context
import com.cf.dubaji.widget.text.CustomMovementMethod
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.dialog.ActionType
import com.cf.dubaji.dialog.CommonDialog
import com.cf.dubaji.dialog.DlgStyle
import com.cf.dubaji.module.webview.WebViewActivity

class WelcomeDialog {

    companion object {

        /**
         * Inflates without a parent, so the root's layout parameters from XML are dropped. The !!
         * throws NullPointerException if the layout has no tv_privacy_agreement.
         */
        private fun getContentView(context: Context): View {
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.dialog_privacy_agreement, null, false)
            contentView.findViewById<TextView>(R.id.tv_privacy_agreement)!!.let {
                it.text = PrivacyAgreement.getPrivacyUserAgreement(
                    context,
                    context.getString(R.string.main_read_privacy_agreement1)
                )
                // LinkMovementMethod routes touches to ClickableSpan ranges; without a movement
                // method the spans are drawn but ignore taps.
                it.movementMethod = LinkMovementMethod.getInstance()
                // A transparent highlight hides the coloured background the TextView otherwise
                // paints over a span while it is pressed.
                it.highlightColor = context.resources.getColor(android.R.color.transparent)
            }
            return contentView
        }

        /**
         * Sets no text on the two TextViews, so their labels come from the layout. Each one opens
         * its own page in WebViewActivity, titled with the matching settings string.
         */
        @SuppressLint("SetTextI18n")
        private fun getLoginAgreementContentView(context: Context): View {
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.login_dialog_protocol, null, false)
            contentView.findViewById<TextView>(R.id.tv_user_protocol)!!.apply {
                setOnClickListener {
                    WebViewActivity.startWebActivity(
                        context, "https://www.company.example/privacy/user-agreement.html",
                        context.getString(R.string.setting_item_user_agreement)
                    )
                }
            }
            contentView.findViewById<TextView>(R.id.tv_privacy_policy)!!.apply {
                setOnClickListener {
                    WebViewActivity.startWebActivity(
                        context, "https://www.company.example/privacy/privacy-policy.html",
                        context.getString(R.string.setting_item_privacy_policy)
                    )
                }
            }
            return contentView
        }

        private fun getSplashWelcomeContentView(context: Context): View {
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.dialog_welcome2, null, false)
            contentView.findViewById<TextView>(R.id.tv_welcome_agreement)!!.let {
                it.text = PrivacyAgreement.getPrivacyUserAgreement(
                    context,
                    context.getString(R.string.personal_information_guide_content)
                )
                // Same setup as getContentView, with a different layout and source string, but it
                // uses CustomMovementMethod instead of LinkMovementMethod for span taps.
                it.movementMethod = CustomMovementMethod.getInstance()
                it.highlightColor = context.resources.getColor(android.R.color.transparent)
            }
            return contentView
        }

        /**
         * 显示隐私弹框
         *
         * @param context
         */
        private fun showPrivacyAgreementDialog(context: Context, callback: (agree: Boolean) -> Unit) {
            val contentView = getContentView(context)
            CommonDialog.CustomBuilder(context)
                .setTitle(R.string.main_privacy_agreement_title)
                .setContentView(contentView)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .addAction("下一步", ActionType.POSITIVE) { dialog ->
                    dialog.dismiss()
                    // Dismissing first means the dialog is already closing when the callback runs.
                    callback(true)
                }
                .addAction("退出", ActionType.NEGATIVE) { dialog ->
                    dialog.dismiss()
                    callback(false)
                }
                .create()
                .show()
        }

        /**
         * 显示登录协议弹框
         *
         * @param context
         */
        fun showLoginAgreementDialog(
            context: Context,
            callback: (agree: Boolean) -> Unit
        ) {
            val contentView = getLoginAgreementContentView(context)
            // No title is set here; the look comes from the LOGIN_AGREE style instead.
            CommonDialog.CustomBuilder(context)
                .setContentView(contentView)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setStyle(DlgStyle.LOGIN_AGREE)
                .addAction("不同意", ActionType.NEGATIVE) { dialog ->
                    dialog.dismiss()
                    callback(false)
                }
                .addAction("同意并登录", ActionType.POSITIVE) { dialog ->
                    callback(true)
                    // Unlike every other action in this class, the callback runs before dismiss,
                    // so the dialog is still showing while the callback executes.
                    dialog.dismiss()
                }
                .create()
                .show()
        }

        /**
         * 开屏时显示
         */
        fun showSplashWelcomeDialog(
            context: Context,
            callback: (agree: Boolean) -> Unit
        ) {
            val contentView = getSplashWelcomeContentView(context)
            CommonDialog.CustomBuilder(context)
                .setContentView(contentView)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setStyle(DlgStyle.WELCOME)
                .setTopMargin(100.dp.toInt())
                .addAction(context.getString(R.string.disagree), ActionType.NEGATIVE) { dialog ->
                    dialog.dismiss()
                    callback(false)
                }
                .addAction(context.getString(R.string.agree_and_use), ActionType.POSITIVE) { dialog ->
                    dialog.dismiss()
                    callback(true)
                }
                .create()
                .show()
        }
    }
}
