package com.cf.dubaji.module.skill

import com.cf.dubaji.bean.response.AssistantInfo

/**
 * Sam class implementing Function1<AssistantInfo,Unit>.
 * Action for login state change (login).
 */
class LoginStateLoginCallback(
    private val fragment: AISkillChatFragment
) : (AssistantInfo) -> Unit {
    override fun invoke(info: AssistantInfo) {
        // Login refreshes the same way as bind and logout, always passing true.
        fragment.refreshAssistantInfo(info, true)
    }
}
