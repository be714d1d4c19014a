/*
 * Builds the callback that receives a share's outcome, and it does nothing unless the share
 * succeeded and the user is logged in. Dialog shares are reported to the server in the fragment's
 * lifecycleScope with a result toast, while other shares request the share reward for functionId.
 */
package com.cf.dubaji.module.skill

import androidx.lifecycle.lifecycleScope
import com.cf.ixlador.login.LoginAPI
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.ToastUtil
import kotlinx.coroutines.launch

internal fun AISkillVideoChatFragment.shareCallback(
    sharedFromDialog: Boolean,
    functionId: String
): (Boolean) -> Unit = {
    // 分享成功且已登录时处理
    if (it && LoginAPI.isLogin()) {
        if (sharedFromDialog) {
            // 从弹窗分享时上报分享
            lifecycleScope.launch {
                NetworkApi.reportShareApp()
                    .onSuccess {
                        ToastUtil.singleShow("分享成功")
                    }
                    .onFailure {
                        ToastUtil.singleShow("分享失败")
                    }
            }
        } else {
            // 否则请求分享奖励
            viewModel.requestShareReward(functionId)
        }
    }
}
