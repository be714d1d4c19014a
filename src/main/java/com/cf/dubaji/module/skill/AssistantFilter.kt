package com.cf.dubaji.module.skill

import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage

/**
 * Which characters the swipe chat leaves out of its pages: the mascot, which opens its own screen
 * (DubajiActivity) instead of a chat page.
 */
object AssistantFilter : (AssistantInfo) -> Boolean {
    override fun invoke(info: AssistantInfo): Boolean =
        info.functionId.compareTo(SkillCharacterStatusStorage.DUBAJI_FUNCTIONID) == 0
}
