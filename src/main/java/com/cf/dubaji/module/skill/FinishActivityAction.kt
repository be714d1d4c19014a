/*
 * When invoked, finishes the fragment's host activity, or does nothing if none is attached.
 */
package com.cf.dubaji.module.skill

class FinishActivityAction(
    private val fragment: AISkillVideoChatFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.activity?.finish()
    }
}
