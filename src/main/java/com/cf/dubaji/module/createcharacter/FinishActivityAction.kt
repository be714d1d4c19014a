/*
 * Callback that simply closes the given activity through finish.
 */
package com.cf.dubaji.module.createcharacter

/**
 * 结束当前 Activity 的回调
 */
class FinishActivityAction(
    private val activity: CharacterSoundActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
