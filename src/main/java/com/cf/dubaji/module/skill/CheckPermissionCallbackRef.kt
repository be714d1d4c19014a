/*
 * Adapts the fragment's checkPermissionCallback into a Boolean-returning function object.
 */
package com.cf.dubaji.module.skill

class CheckPermissionCallbackRef(
    private val fragment: AISkillVideoChatFragment,
) :
    () -> Boolean {
    override operator fun invoke(): Boolean {
        return fragment.checkPermissionCallback()
    }

}
