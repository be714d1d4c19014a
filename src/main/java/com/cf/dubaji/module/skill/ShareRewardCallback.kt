/*
 * Runs after a share attempt, only when it was granted and the user is logged in. It either
 * reports an app share on the fragment's lifecycle scope and toasts the result, or asks the view
 * model for this skill's share reward.
 */
package com.cf.dubaji.module.skill

import androidx.lifecycle.lifecycleScope

import com.cf.ixlador.login.LoginAPI
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.ToastUtil

import kotlinx.coroutines.launch

/**
 * Sam class implementing Function1<Boolean,Unit>.
 * Action for share reward callback.
 */
class ShareRewardCallback(
    private val shareToAppFlag: Boolean,
    private val fragment: AISkillChatFragment,
    private val skillId: String
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted && LoginAPI.isLogin()) {
            if (shareToAppFlag) {
                fragment.lifecycleScope.launch {
                    val response = NetworkApi.reportShareApp()
                    if (response.isSuccess) {
                        ToastUtil.singleShow("分享成功")
                    } else {
                        ToastUtil.singleShow("分享失败")
                    }
                }
            } else {
                fragment.viewModel.requestShareReward(skillId)
            }
        }
    }
}
