/*
 * Sends reported content for the assistant's function id. On success it shows a toast and
 * dismisses the dialog. On failure the dialog stays open, and the toast shows a login prompt for
 * the need-login code or else the exception's message.
 */
package com.cf.dubaji.module.skill

import androidx.appcompat.app.AppCompatDialog
import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.R
import com.cf.dubaji.network.ErrorCode
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.ToastUtil

internal suspend fun AISkillVideoChatFragment.submitReport(
    content: String,
    dialog: AppCompatDialog
) {
    NetworkApi.reportAnswer(assistantInfo.functionId, content)
        .onSuccess {
            ToastUtil.singleShow("反馈成功")
            dialog.dismiss()
        }
        .onFailure {
            val name = if (it is NetworkException && it.code == ErrorCode.NEED_LOGIN) {
                getString(R.string.need_login_tip)
            } else {
                it.message ?: getString(R.string.unknown_error)
            }
            ToastUtil.singleShow(name)
        }
}
