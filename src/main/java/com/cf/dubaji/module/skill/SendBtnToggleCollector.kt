package com.cf.dubaji.module.skill

import kotlinx.coroutines.flow.FlowCollector

/**
 * Dedicated [kotlinx.coroutines.flow.FlowCollector] for toggling the send button state.
 */
class SendBtnToggleCollector(
    private val fragment: AISkillChatFragment
) : FlowCollector<Boolean> {

    /**
     * Each emitted value is passed straight on; true and false both reach toggleSendBtn.
     */
    override suspend fun emit(value: Boolean) {
        fragment.toggleSendBtn(value)
    }
}
