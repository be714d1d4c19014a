package com.cf.dubaji.module.skill

/**
 * Sam class implementing Function0<Boolean>.
 * Action for checking chat send condition.
 */
class CheckConditionReference(
    private val fragment: AISkillChatFragment
) : () -> Boolean {
    /**
     * Evaluated on every call, so the answer follows the fragment's current state.
     */
    override fun invoke(): Boolean {
        return fragment.checkConditionCallback()
    }
}
