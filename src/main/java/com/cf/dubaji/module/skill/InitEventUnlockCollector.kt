/*
 * Flow collector that copies each emitted pair into the fragment, writing the first value to
 * isLocked and the second to unlockInfo.
 */
package com.cf.dubaji.module.skill

import com.cf.dubaji.bean.response.UnlockInfo

import kotlinx.coroutines.flow.FlowCollector

class InitEventUnlockCollector(private val fragment: AISkillChatFragment) :
    FlowCollector<Pair<Boolean,UnlockInfo>> {
    override suspend fun emit(value: Pair<Boolean, UnlockInfo>) {
        fragment.isLocked = value.first
        fragment.unlockInfo = value.second
    }
}
