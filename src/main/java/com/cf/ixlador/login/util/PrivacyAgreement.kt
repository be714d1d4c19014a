/*
 * Turns agreement text into a SpannableString with two link spans: one for the user agreement, one
 * for the privacy policy. Both links use the same highlight colour, R.color.menu_item_select.
 */
package com.cf.ixlador.login.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import com.cf.ixlador.login.R
import com.cf.ixlador.login.proxy.LoginAppProxy

class PrivacyAgreement {
    companion object {
        fun getUserProtocol() {
        }

        @JvmStatic
        fun isGetPromotionUrl(): Boolean{
            return false
        }


        /**
         * The first 《…》 pair, brackets included, gets the user agreement link and the last pair
         * gets the privacy policy link. In "同意《A》和《B》" these are indices 2..5 and 6..9. With only
         * one pair, both spans cover it. With none, the start is -1 and setSpan throws.
         */
        @JvmStatic
        fun getPrivacyUserAgreement(context: Context, agreement: String): SpannableString {
            val spannableString = SpannableString(agreement)
            val userAgreementStart = spannableString.indexOf("《")
            val userAgreementEnd = spannableString.indexOf("》") + 1
            spannableString.setSpan(
                LinkClickable(
                    LoginAppProxy.userPolicyUrl,
                    context.getString(R.string.setting_item_user_agreement),
                    context, context.resources.getColor(R.color.menu_item_select)
                ),
                userAgreementStart, userAgreementEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 隐私政策取最后一对书名号
            val privacyPolicyStart = spannableString.lastIndexOf("《")
            val privacyPolicyEnd = spannableString.lastIndexOf("》") + 1
            spannableString.setSpan(
                LinkClickable(
                    LoginAppProxy.privacyPolicyUrl,
                    context.getString(R.string.setting_item_privacy_policy),
                    context, context.resources.getColor(R.color.menu_item_select)
                ),
                privacyPolicyStart, privacyPolicyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableString
        }
    }
}
