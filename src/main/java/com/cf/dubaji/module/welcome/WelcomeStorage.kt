/*
 * Stores privacy consent as one boolean flag in AweKeyValue. needShowWelcomePage reads it with a
 * default of false, so it returns true until agreePrivacyAgreement has run.
 */
package com.cf.dubaji.module.welcome

import com.cf.dubaji.persistence.AweKeyValue

class WelcomeStorage {

    companion object {

        @JvmStatic
        fun agreePrivacyAgreement() {
            AweKeyValue.putBoolean("key_is_showed_privacy_dlg", true)
        }

        /**
         * 功能： 是否需要显示欢迎页
         */
        @JvmStatic
        fun needShowWelcomePage(): Boolean =
            !AweKeyValue.getBoolean("key_is_showed_privacy_dlg", false)
    }
}
