/*
 * Forwards each Boolean emitted by a collected flow to the fragment's toggleSendBtn.
 */
package com.cf.dubaji.module.skill

import kotlinx.coroutines.flow.FlowCollector

class ToggleSendBtnCollector(
    private val fragment: AISkillVideoChatFragment,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.toggleSendBtn(value)
    }
}
