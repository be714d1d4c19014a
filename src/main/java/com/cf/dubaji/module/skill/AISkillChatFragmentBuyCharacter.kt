/*
 * Buys the prop named by an assistant's unlock info on the fragment's lifecycle scope. On success
 * it closes the unlock dialog and reloads assistant data; on failure it shows a toast, and one
 * specific error code also sends the user to the wallet page.
 */
package com.cf.dubaji.module.skill

import androidx.lifecycle.lifecycleScope

import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.ToastUtil

import kotlinx.coroutines.launch

fun AISkillChatFragment.buyCharacter(skillItem: AssistantInfo) {
    lifecycleScope.launch {
        // Both !! reads throw if the item has no unlockInfo, before any request is sent.
        val result = NetworkApi.buyProp(
            skillItem.unlockInfo!!.propCategory,
            skillItem.unlockInfo!!.propId
        )
        if (result.isSuccess) {
            unlockCharacterDialog?.dismiss()
            viewModel.requestAssist()
            ToastUtil.singleShow("解锁成功")
        } else {
            val err = result.exceptionOrNull()
            if (err is NetworkException && err.code == 5516001) {
                ToastUtil.singleShow("解锁失败,请确认您的余额是否充足")
                jumpToPayWalletPage()
            } else {
                ToastUtil.singleShow("解锁失败,请稍后再试")
            }
        }
    }
}
