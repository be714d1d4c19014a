package com.cf.dubaji.module.skill

import com.cf.dubaji.bean.response.AssistantInfo

/**
 * Sam class implementing Function1<AssistantInfo,Unit>.
 * Action for login state change (logout).
 */
class LoginStateLogoutCallback(
    private val fragment: AISkillChatFragment
) : (AssistantInfo) -> Unit {
    override fun invoke(info: AssistantInfo) {
        // Logout also passes true, the same as the bind and login callbacks.
        fragment.refreshAssistantInfo(info, true)
    }
}
