package com.cf.dubaji.module.skill

import com.cf.dubaji.bean.response.AssistantInfo

/**
 * Sam class implementing Function1<AssistantInfo,Unit>.
 * Action for login state change (bind).
 */
class LoginStateBindCallback(
    private val fragment: AISkillChatFragment
) : (AssistantInfo) -> Unit {
    override fun invoke(info: AssistantInfo) {
        // Bind refreshes the same way as login and logout, passing true.
        fragment.refreshAssistantInfo(info, true)
    }
}
