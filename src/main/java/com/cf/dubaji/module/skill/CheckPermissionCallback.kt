package com.cf.dubaji.module.skill

/**
 * The chat's record button asks this before recording; it answers with the fragment's current
 * permission state on every call.
 */
class CheckPermissionCallback(
    private val fragment: AISkillChatFragment,
) : () -> Boolean {
    override operator fun invoke(): Boolean {
        return fragment.checkPermissionCallback()
    }
}
