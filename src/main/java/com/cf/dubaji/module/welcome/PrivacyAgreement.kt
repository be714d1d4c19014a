/*
 * Builds the consent text with two tappable links. The first 《…》 pair in the text opens the user
 * agreement, and the last pair opens the privacy policy, each in a web view titled from a string
 * resource.
 */
package com.cf.dubaji.module.welcome

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import com.cf.dubaji.R

class PrivacyAgreement {

    companion object {

        fun getUserProtocol() {
        }

        @JvmStatic
        fun isGetPromotionUrl() :Boolean {
            return false
        }

        @JvmStatic
        fun getPrivacyUserAgreement(context: Context, text: String): SpannableString {
            val spannableString = SpannableString(text)  //开始设置超链接样式

            // The text must contain 《 and 》. For "同意《用户协议》和《隐私政策》", the first pair spans indices 2
            // to 8 (end exclusive), so the closing mark is included.
            val startAgreementPos = spannableString.indexOf("《")
            val endAgreementPos = spannableString.indexOf("》") + 1

            val filed = context.getString(R.string.setting_item_user_agreement)
            val color = context.resources.getColor(R.color.menu_item_select)
            spannableString.setSpan(LinkClickable("https://www.app-vendor.example/privacy/user_agreement.html",filed,context, color),
                    startAgreementPos, endAgreementPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // For the same text, the last pair spans 9 to 15. With only one pair in the text, both
            // links cover the same range.
            val startPrivatePos = spannableString.lastIndexOf("《")
            val endPrivatePos = spannableString.lastIndexOf("》") + 1

            val filed2 = context.getString(R.string.setting_item_privacy_policy)
            val color2 = context.resources.getColor(R.color.menu_item_select)
            spannableString.setSpan(LinkClickable("https://www.app-vendor.example/privacy/privacy_policy.html",filed2,context, color2),
                    startPrivatePos, endPrivatePos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            return spannableString
        }
    }
}
