/*
 * Holds process-wide app state in a companion object: a context and Application set by
 * attachBaseContext, and two flags kept in LocalKV's default section. attachBaseContext must run
 * first, because onCreate, context, application and packageName dereference the stored values with
 * !! and throw while they are null. Both flags are written with a synchronous commit.
 */
package com.cf.ixlador.login.util

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.cf.ixlador.login.storage.LocalKV

class AppUtil {
    companion object {
        var host = ""

        /** 微信应用APP ID  */
        var wxAppID = ""

        @SuppressLint("StaticFieldLeak")
        private var appContext: Context? = null

        private var appApplication: Application? = null

        @JvmStatic
        fun attachBaseContext(baseContext: Context, application: Application) {
            appContext = baseContext
            appApplication = application
        }

        @JvmStatic
        val context: Context
            get() = appContext!!

        @JvmStatic
        fun onCreate() {
            // Requires attachBaseContext to have run; it replaces the stored base context with its
            // application context.
            appContext = appContext!!.applicationContext
        }

        @JvmStatic
        fun agreePrivacyAgreement() {
            val sp = LocalKV.defSectionInstance().edit()
            sp.putBoolean(KEY_IS_AGREE_PRIVACY_AGREEMENT, true)
            sp.commit()
        }

        @JvmStatic
        fun hasLaunchWelcomePage() {
            val sp = LocalKV.defSectionInstance().edit()
            sp.putBoolean(KEY_IS_FIRST_LAUNCH, false)
            sp.commit()
        }

        private const val KEY_IS_FIRST_LAUNCH = "key_is_first_launch"

        @JvmStatic
        fun needShowWelcomePage(): Boolean {
            // True while the first-launch flag is unset (it defaults to true) or privacy is not
            // yet agreed; for example, after hasLaunchWelcomePage but before agreePrivacyAgreement
            // this still returns true.
            return LocalKV.defSectionInstance().getBoolean(KEY_IS_FIRST_LAUNCH, true)
                    || !LocalKV.defSectionInstance().getBoolean(KEY_IS_AGREE_PRIVACY_AGREEMENT, false)
        }

        private const val KEY_IS_AGREE_PRIVACY_AGREEMENT = "key_is_agree_privacy_agreement"

        val packageName: String
            get() = context.packageName

        fun isAgreePrivacy(): Boolean {
            return LocalKV.defSectionInstance().getBoolean(KEY_IS_AGREE_PRIVACY_AGREEMENT, false)
        }

        val application: Application
            get() = appApplication!!
    }
}
