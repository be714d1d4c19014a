/*
 * Shows short messages through SafeToast, using the application context from AweApplication, or
 * through a Material Snackbar attached to a given view. The singleShow variants keep the last
 * toast in a companion field and cancel it before making the next, so quick repeated calls replace
 * the message on screen. The plain show variants make an independent toast each time.
 */
package com.cf.dubaji.util

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.cf.android.commonlib.toast.SafeToast
import com.cf.dubaji.AweApplication
import com.google.android.material.snackbar.Snackbar

class ToastUtil  {
    companion object{
        /**
         * Written only by the singleShow methods and never set back to null.
         */
        private var mToast: SafeToast? = null

        fun show(resId: Int) {
            SafeToast.makeText(AweApplication.context, resId, Toast.LENGTH_SHORT).show()
        }


        fun showSnackBar(view: View, text: String, gravity: Int = 0) {
            val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)

            // 重新调整Snackbar在父容器中的位置
            val snackbarLayout = snackbar.view
            // The cast requires the Snackbar view's layout params to be FrameLayout.LayoutParams;
            // any other type throws ClassCastException.
            val params = snackbarLayout.layoutParams as FrameLayout.LayoutParams
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT // 调整宽度以适应文本大小
            // The default 0 is Gravity.NO_GRAVITY.
            params.gravity = gravity

            // The changed params are assigned back to the view, so the new width and gravity take
            // effect.
            snackbarLayout.layoutParams = params

            // 设置Snackbar文本居中
            val snackbarTextView =
                snackbarLayout.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
            snackbarTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER

            // 显示Snackbar
            snackbar.show()
        }

        fun singleShow(text: String) {
            if (mToast != null) {
                mToast?.cancel()
            }
            mToast = SafeToast.makeText(AweApplication.context, text, Toast.LENGTH_SHORT)
            mToast?.setText(text)
            mToast?.show()
        }

        fun show(text: String) {
            SafeToast.makeText(AweApplication.context, text, Toast.LENGTH_SHORT).show()
        }

        fun singleShow(@StringRes resId: Int) {
            if (mToast != null) {
                mToast?.cancel()
            }
            mToast = SafeToast.makeText(AweApplication.context, resId, Toast.LENGTH_SHORT)
            mToast?.setText(resId)
            mToast?.show()
        }
    }
}
