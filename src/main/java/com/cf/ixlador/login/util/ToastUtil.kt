/*
 * Shows long-duration toasts on LoginAppProxy.context, either as a new toast per call or through
 * one shared toast whose text is replaced.
 */
package com.cf.ixlador.login.util

import android.widget.Toast
import androidx.annotation.StringRes
import com.cf.android.commonlib.toast.SafeToast
import com.cf.ixlador.login.proxy.LoginAppProxy

class ToastUtil {
    companion object {
        /**
         * Toast的对象！
         */
        private lateinit var mToast: SafeToast


        /**
         * 长时间显示Toast
         * @param text
         */
        fun show(text: String) {
            SafeToast.makeText(LoginAppProxy.context, text, Toast.LENGTH_LONG).show()
        }

        fun singleShow(text: String) {
            // The shared toast is created on the first singleShow call, and both overloads then
            // reuse it. A new message therefore replaces the text of the one on screen instead of
            // queuing another toast.
            if (!Companion::mToast.isInitialized) {
                mToast = SafeToast.makeText(LoginAppProxy.context, text, Toast.LENGTH_LONG)
            }
            mToast.setText(text)
            mToast.show()
        }

        fun show(resId: Int) {
            SafeToast.makeText(LoginAppProxy.context, resId, Toast.LENGTH_LONG).show()
        }

        fun singleShow(@StringRes resId: Int) {
            if (!Companion::mToast.isInitialized) {
                mToast = SafeToast.makeText(LoginAppProxy.context, resId, Toast.LENGTH_LONG)
            }
            mToast.setText(resId)
            mToast.show()
        }

    }
}
