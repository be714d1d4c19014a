package com.cf.dubaji.util

import com.cf.dubaji.persistence.AweKeyValue

object PrivacyLegalUtil {
    private const val KEY_AGREE_PRIVACY = "key_agree_privacy"

    /**
     * Records whether the user agreed to the privacy policy.
     */
    fun setAgreePrivacy(agree: Boolean) {
        AweKeyValue.putBoolean(KEY_AGREE_PRIVACY, agree)
    }
}
